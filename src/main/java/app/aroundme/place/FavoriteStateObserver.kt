/*
 * Reacts to place view states emitted for the fragment, and does nothing unless the fragment is
 * attached. A favorite change sets the fragment's pending-update flag from the added value and
 * shows one of two toasts. A loading state shows the main activity overlay, and any other state
 * hides it.
 */
package app.aroundme.place

import app.image.checkIfFragmentAttached
import app.image.showToast
import me.unique.map.unique.screen.main.aroundme.place.AroundMePlaceFragment

class FavoriteStateObserver(private val fragment: AroundMePlaceFragment) :
    (PlaceViewModel.PlaceViewState) -> Unit {
    override fun invoke(viewState: PlaceViewModel.PlaceViewState) {
        fragment.checkIfFragmentAttached {

            if (viewState is PlaceViewModel.PlaceViewState.FavoriteChanged) {
                val toastMessage = if (viewState.added) {
                    fragment.hasPendingUpdate = true

                    "به لیست علاقه مندی ها اضافه شد"
                } else {
                    fragment.hasPendingUpdate = false


                    "از لیست علاقه مندی ها حذف شد"
                }

                fragment.requireContext().showToast(toastMessage)
            } else if (viewState is PlaceViewModel.PlaceViewState.LoadingState) {
                fragment.showMainActivityOverlay()
            } else {
                fragment.hideMainActivityOverlay()
            }
        }
    }
}
