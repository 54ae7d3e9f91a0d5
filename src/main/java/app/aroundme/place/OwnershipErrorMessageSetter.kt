/*
 * Turns an ownership error message into an ErrorState on the view model, with null becoming an
 * empty string.
 */
package app.aroundme.place

class OwnershipErrorMessageSetter(
    private val viewModel: PlaceViewModel
) : (String?, Int) -> Unit {
    
    override fun invoke(message: String?, code: Int) {
        viewModel.viewState.value = PlaceViewModel.PlaceViewState.ErrorState(message ?: "")
    }
}
