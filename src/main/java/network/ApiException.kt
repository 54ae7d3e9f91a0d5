package network

/**
 * An HTTP error answer of the backend: its status code and the error body text, if any.
 */
class ApiException(val code: Int, val response: String?) : Exception("HTTP $code ${response.orEmpty()}")
