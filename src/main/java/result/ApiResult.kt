package result

/**
 * Outcome of a backend call made through repository.apiCall: the value, or what went wrong.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val value: T) : ApiResult<T>()

    /**
     * code and errorBody come from an ApiException; networkError marks a lost connection.
     */
    data class Error(
        val code: Int? = null,
        val errorBody: String? = null,
        val throwable: Throwable? = null,
        val message: String? = null,
        val networkError: Boolean = false
    ) : ApiResult<Nothing>()
}
