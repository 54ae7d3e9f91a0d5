/*
 * Reacts to view model state: a GroupTag does nothing, and an Error shows its message in a warning
 * snackbar and hides the overlay. LoadingState and null also hide the overlay.
 */
package app.map.popup

import app.image.showWarningSnackbar
import me.unique.map.unique.screen.main.aroundme.map.AroundMeMapOsmFragment

class MapEventObserver(private val fragment: AroundMeMapOsmFragment) : (AroundMeMapVM.MapState?) -> Unit {
    override fun invoke(mapState: AroundMeMapVM.MapState?) {
        when (mapState) {
            is AroundMeMapVM.MapState.GroupTag -> {}
            is AroundMeMapVM.MapState.Error -> {
                fragment.showWarningSnackbar(mapState.message)
                fragment.hideMainActivityOverlay()
            }
            else -> fragment.hideMainActivityOverlay()
        }
    }
}
