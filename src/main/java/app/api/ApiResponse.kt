package app.api

import retrofit2.Response

/** A finished HTTP call: its body when it succeeded, else the error with the status code. */
class ApiResponse<T>(val data: T?, val error: ApiError) {
    class ApiError(val code: Int, val message: String?)

    val isSuccessful: Boolean get() = error.code in 200..299

    companion object {
        fun <T> of(response: Response<T>) = ApiResponse(
            if (response.isSuccessful) response.body() else null,
            ApiError(response.code(), response.errorBody()?.string())
        )
    }
}
