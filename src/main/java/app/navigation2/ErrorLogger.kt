/*
 * Forwards any Throwable unchanged to NavigationVM.handleApiError.
 */
package app.navigation2

class ErrorLogger(private val viewModel: NavigationVM) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = viewModel.handleApiError(p1)
}
