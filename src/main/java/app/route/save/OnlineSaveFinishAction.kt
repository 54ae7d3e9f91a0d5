/*
 * Ends a recording on the online screen after a save. It stops recording, empties the stored
 * points, takes the route line off the map, shows the tab bar and location button again, shows a
 * success snackbar and relabels the record button. It finishes by passing ResetSaveButtonAction to
 * checkIfFragmentAttached and ClearKeepScreenOnAction to withFragmentActivity.
 */
package app.route.save

import android.view.View
import app.binding.RouteMapBaseBinding
import app.image.checkIfFragmentAttached
import app.image.withFragmentActivity
import app.image.showSuccessSnackbar
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment
import me.unique.map.unique.screen.main.save_route.SaveRouteOsmMainFragment

class OnlineSaveFinishAction(
    private val fragment: OnlineSaveRouteOsmFragment,
    private val binding: RouteMapBaseBinding
) : () -> Unit {
    override fun invoke() {
        fragment.isRecording = false
        fragment.routePoints.clear()

        // When routePolyline is null, no overlay is removed and the map is not redrawn.
        fragment.routePolyline?.let { overlay ->
            binding.mapOnLine.overlayManager.remove(overlay)
            binding.mapOnLine.invalidate()
        }

        fragment.binding
        // getTabLayout() may return null, in which case the tab bar is left as it is.
        SaveRouteOsmMainFragment.getTabLayout()?.visibility = View.VISIBLE
        binding.fabLocation.visibility = View.VISIBLE
        fragment.showSuccessSnackbar("مسیر با موفقیت ذخیره شد")
        binding.recordButton.text = "شروع"

        // Button colours and the recording notification are reset by ResetSaveButtonAction, not
        // here.
        fragment.checkIfFragmentAttached(ResetSaveButtonAction(binding, fragment))
        fragment.withFragmentActivity(ClearKeepScreenOnAction)
    }
}
