/*
 * Passes a failed slides request to the view model's handleApiError.
 */
package app.aroundme.discount

class SlidersErrorHandler(
    val viewModel: AroundMeDiscountViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
