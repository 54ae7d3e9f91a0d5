/*
 * Routes a place load failure into the view model's shared API error handling.
 */
package app.aroundme.place

class PlaceErrorHandler(
    private val viewModel: PlaceViewModel
) : (Throwable) -> Unit {
    
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error, PlaceErrorMessageSetter(viewModel))
    }
}
