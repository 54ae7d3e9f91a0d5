package app.navigation2

import io.reactivex.functions.Consumer

/** A failed place search: the error goes through the view model's API error handling to ErrorApiState. */
class ErrorStateHandler(private val viewModel: NavigationVM) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        viewModel.handleApiError(error, ErrorHandler(viewModel))
    }
}
