package repository

import kotlinx.coroutines.runBlocking
import network.ApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import result.ApiResult
import java.net.ConnectException

/** apiCall turns every failure into an ApiResult.Error instead of throwing. */
class ApiCallTest {

    @Test
    fun anHttpErrorKeepsItsCodeAndBody() = runBlocking {
        val failure = ApiException(422, """{"message":"name is taken"}""")

        val result = apiCall<Int> { throw failure } as ApiResult.Error

        assertEquals(422, result.code)
        assertEquals("""{"message":"name is taken"}""", result.errorBody)
        assertSame(failure, result.throwable)
    }

    @Test
    fun aRefusedConnectionReadsDisconnectedAndASuccessCarriesTheValue() = runBlocking {
        assertEquals(ApiResult.Error(message = "Disconnected"), apiCall<Int> { throw ConnectException("refused") })
        assertEquals(ApiResult.Success(7), apiCall { 7 })
    }
}
