/*
 * Toggles camera follow mode for NavigationVtmFragment. If the GPS provider is off, it posts
 * NavigationTask to the UI thread and stops. Otherwise it checks navigationManager's
 * navigationActive flag: when the flag is off, it sets it, moves the camera to the snapped point
 * and bearing, and shows a snackbar. When the flag is on, it shows a snackbar and resets the
 * camera.
 */
package me.unique.map.unique.screen.main.navigation

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import util.showBottomSnackbar
import app.navigation2.NavigationTask

class GpsStatusCheckLambda(
    private val fragment: NavigationVtmFragment
) : Function1<Activity, Unit> {
    override fun invoke(activity: Activity): Unit {
        val manager = fragment.requireActivity().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            activity.runOnUiThread(NavigationTask(fragment, 2))
            return Unit
        }
        // The !! throws if the fragment has no navigationManager yet.
        val navigationManager = fragment.navigationManager!!
        if (!navigationManager.navigationActive) {
            fragment.navigationManager?.let { nm ->
                nm.navigationActive = true
                nm.updateCamera(nm.snappedPoint, nm.roadBearing)
            }
            // The camera moves only when a snapped point exists; a null roadBearing falls back to
            // 0.0f.
            fragment.navigationManager!!.snappedPoint?.let { snappedPoint ->
                val bearing = fragment.navigationManager?.roadBearing ?: 0.0f
                fragment.moveCamera(snappedPoint, bearing, 18)
            }
            showBottomSnackbar(fragment, "حالت تعقیب مکان روشن شد")
        } else {
            showBottomSnackbar(fragment, "حالت تعقیب مکان خاموش شد")
            fragment.resetCamera()
        }
        return Unit
    }
}
