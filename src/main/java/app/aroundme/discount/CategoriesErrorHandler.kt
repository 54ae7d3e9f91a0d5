/*
 * Passes a failed category request to the view model's handleApiError.
 */
package app.aroundme.discount

class CategoriesErrorHandler(
    val viewModel: AroundMeDiscountViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
    }
}
