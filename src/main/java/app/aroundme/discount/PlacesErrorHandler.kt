/*
 * Passes a failed place widget request to the view model's handleApiError.
 */
package app.aroundme.discount

class PlacesErrorHandler(
    val viewModel: AroundMeDiscountViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
