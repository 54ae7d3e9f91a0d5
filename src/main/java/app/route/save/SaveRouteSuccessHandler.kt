/*
 * Resets the offline recording screen after a successful save. It stops recording, clears the
 * collected points, removes the route overlay if one exists and redraws the map. It then shows a
 * success snackbar, makes the tab and FAB visible, resets the button text, and applies the primary
 * button style through checkIfFragmentAttached.
 */
package app.route.save

import android.view.View
import app.binding.MapScreenBinding2
import app.image.checkIfFragmentAttached
import app.image.showSuccessSnackbar
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment
import me.unique.map.unique.screen.main.save_route.SaveRouteOsmMainFragment

class SaveRouteSuccessHandler(
    private val fragment: OffLineSaveRouteOsmFragment,
    private val binding: MapScreenBinding2
) : () -> Unit {
    override fun invoke() {
        fragment.isRecording = false
        fragment.routePoints.clear()
        // The overlay is removed and the map invalidated only when a route listener was set.
        fragment.routeListener?.let {
            binding.mapView.overlayManager.remove(it)
            binding.mapView.invalidate()
        }
        fragment.showSuccessSnackbar("مسیر با موفقیت ذخیره شد")
        // The tab is a nullable static on another fragment, so nothing happens if it is unset.
        SaveRouteOsmMainFragment.tab?.visibility = View.VISIBLE
        binding.fab.visibility = View.VISIBLE
        binding.button.text = "شروع"
        fragment.checkIfFragmentAttached(PrimaryButtonStyleAction(binding, fragment))
    }
}
