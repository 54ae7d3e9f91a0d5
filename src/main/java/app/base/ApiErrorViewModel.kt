/*
 * A base ViewModel that turns failures from network calls into log lines and one callback of
 * message and code. An HttpException has its error body parsed into Unauthorized, whose message is
 * sent under its status. Every other error is only sorted by type to choose a log entry, and then
 * reported once at the end.
 */
package app.base

import android.accounts.NetworkErrorException
import android.util.Log
import androidx.lifecycle.ViewModel
import app.image.AppUtils
import retrofit2.HttpException
import me.unique.map.unique.data.model.Unauthorized
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import javax.net.ssl.SSLHandshakeException

abstract class ApiErrorViewModel : ViewModel() {

    /**
     * Every error reaches p, when given: an HttpException with its status (666 as 600), any other
     * error with its message and code 0. The listed statuses and error types are also logged.
     */
    fun handleApiError(error: Throwable, p: ((message: String?, code: Int) -> Unit)? = null) {


        when (error) {
            is HttpException -> {
                // The body is read and parsed before the status is checked, so every status shares
                // one parse. If there is no response or no error body, the safe calls yield null
                // and toString turns it into the text "null", which is then passed to fromJson.
                val unauthorized = AppUtils.fromJson(error.response()?.errorBody()?.let { AppUtils.readStreamToString(it) }.toString(), Unauthorized::class.java)

                // Most listed statuses log and then call p. 422 and 429 call p without logging,
                // and any unlisted status goes through else with its own code unchanged.
                when (error.code()) {
                    401 -> {
                        p?.invoke(unauthorized.message, 401)
                        Log.e("TAG", "handleApiError: HttpException 401 " + unauthorized.message)
                    }

                    402 -> {

                        p?.invoke(unauthorized.message, 402)

                        Log.e("TAG", "handleApiError: HttpException 402 ")
                    }

                    403 -> {

                        p?.invoke(unauthorized.message, 403)
                        Log.e("TAG", "handleApiError: HttpException 403")

                    }

                    404 -> {

                        p?.invoke(unauthorized.message, 404)
                        Log.e("TAG", "handleApiError: HttpException 404")

                    }

                    // This is the one status that is renumbered: a 666 reply reaches p as 600.
                    666 -> {
                        p?.invoke(unauthorized.message, 600)
                        Log.e("TAG", "handleApiError: HttpException 666")

                    }

                    500 -> {

                        p?.invoke(unauthorized.message, 500)
                        Log.e("TAG", "handleApiError: HttpException 500")
                    }
                    422 -> {
                        p?.invoke(unauthorized.message, 422)
                    }
                    429 -> {
                        p?.invoke(unauthorized.message, 429)
                    }
                    else -> p?.invoke(unauthorized.message, error.code())
                }
            }

            is ConnectException -> {
                // A connection failure is only written to Log, not passed to ErrorLogger. Its
                // callback still comes from the check after this block.
                Log.e("TAG", "handleApiError: ConnectException Disconnected")

            }

            is NetworkErrorException -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: NetworkErrorException "),"TAG")
            }


            is NullPointerException -> {
                ErrorLogger.logError(error,StringBuilder("handleApiError: NullPointerException "),"TAG")

            }


            is SocketTimeoutException -> {

                // Branches are tried from top to bottom. SocketTimeoutException, ConnectException,
                // SocketException, SSLHandshakeException and UnknownHostException are all
                // IOExceptions, so each must come before the IOException branch or that branch
                // would catch them first.
                ErrorLogger.logError(error,StringBuilder("handleApiError: SocketTimeoutException "),"TAG")

            }


            is SocketException -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: SocketTimeoutException "),"TAG")

            }

            is SSLHandshakeException -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: SSLHandshakeException "),"TAG")

            }


            is TimeoutException -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: TimeoutException "),"TAG")

            }

            is UnknownHostException -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: UnknownHostException "),"TAG")

            }


            is IOException -> {

                // This catches any IOException that no earlier, more specific branch matched.
                ErrorLogger.logError(error,StringBuilder("handleApiError: TimeoutException "),"TAG")
            }

            is ExceptionInInitializerError -> {

                ErrorLogger.logError(error,StringBuilder("handleApiError: ExceptionInInitializerError "),"TAG")


            }

            else -> {

                // Anything unmatched, including plain RuntimeExceptions, is logged here with the
                // same tag.
                ErrorLogger.logError(error,StringBuilder("handleApiError: else "),"TAG")



            }
        }
        // An HttpException has already called p inside its status branch, so it is left out here
        // to avoid a second callback.
        if (error !is HttpException) p?.invoke(error.message, 0)
    }
}
