/*
 * A function object that hands any Throwable to the view model's handleApiError.
 */
package app.home

import navmodel.HomeVM as HomeVm

private class ErrorHandler(private val viewModel: HomeVm) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.handleApiError(it)
    }
}
