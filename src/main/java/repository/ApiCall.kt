/*
 * Runs a suspending call and turns either its value or any Throwable it throws into an ApiResult,
 * so callers branch on Success or Error instead of catching exceptions themselves.
 */
package repository

import android.accounts.NetworkErrorException
import network.ApiException
import android.util.Log
import result.ApiResult
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

suspend fun <T> apiCall(apiCall: suspend () -> T): ApiResult<T> =
    try {
        ApiResult.Success(apiCall())
    } catch (e: Throwable) {
        // Branches are tested top-down, so CancellationException is rethrown first to let
        // coroutine cancellation propagate. Each other known type becomes an Error with different
        // fields, and any unknown throwable keeps itself and its message.
        when (e) {
            is CancellationException -> throw e
            is ApiException -> ApiResult.Error(
                code = e.code,
                errorBody = e.response,
                throwable = e,
                message = Log.getStackTraceString(e)
            )
            is NetworkErrorException -> ApiResult.Error(networkError = true)
            is ConnectException -> ApiResult.Error(message = "Disconnected")
            is SocketTimeoutException -> ApiResult.Error(message = "TimeoutException ${e.message}")
            is TimeoutException -> ApiResult.Error(message = "TimeoutException ${e.message}")
            else -> ApiResult.Error(throwable = e, message = e.message)
        }
    }
