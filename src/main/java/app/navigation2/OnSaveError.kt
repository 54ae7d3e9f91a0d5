/*
 * Passes a Throwable, together with an OnErrorState callback, to PersonalPlaceVM.handleApiError.
 */
package app.navigation2

class OnSaveError(private val viewModel: PersonalPlaceVM) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) = viewModel.handleApiError(p1, OnErrorState(viewModel))

}
