/*
 * Passes a failed place-category request to the view model's handleApiError.
 */
package app.aroundme.listeners

class PlacesLoadErrorHandler(val viewModel: AroundMeHomeVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
