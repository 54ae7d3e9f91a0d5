/*
 * Routes an ownership request failure into the view model's shared API error handling.
 */
package app.aroundme.place

class OwnershipErrorHandler(
    private val viewModel: PlaceViewModel
) : (Throwable) -> Unit {
    
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error, OwnershipErrorMessageSetter(viewModel))
    }
}
