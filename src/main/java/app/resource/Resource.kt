package app.resource

/** State of a request as a screen observes it: loading, its response, or a failure message. */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    data class Success<T>(val response: T) : Resource<T>()
    data class Error<T>(val message: String?) : Resource<T>()
}
