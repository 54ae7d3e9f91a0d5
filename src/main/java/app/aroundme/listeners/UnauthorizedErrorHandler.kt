package app.aroundme.listeners

import do_.h_2

/**
 * Every error goes to handleApiError; only a 401 also posts Unauthorized2.
 */
class UnauthorizedErrorHandler(val viewModel: AroundMeHomeVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
        // HTTP 401: the user is no longer authorized
        if (error is h_2)
            if (error.a == 401)
                viewModel.state.l(AroundMeHomeVM.State.Unauthorized2)
    }
}
