/*
 * Reports a failed slide request through handleApiError. When the failure is a Retrofit
 * HttpException with code 401, it also posts State.Unauthorized2.
 */
package app.aroundme.listeners

import retrofit2.HttpException
class UnauthorizedErrorHandler(val viewModel: AroundMeHomeVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
        // HTTP 401: the user is no longer authorized
        if (error is HttpException)
            if (error.code() == 401)
                viewModel.state.postValue(AroundMeHomeVM.State.Unauthorized2)
    }
}
