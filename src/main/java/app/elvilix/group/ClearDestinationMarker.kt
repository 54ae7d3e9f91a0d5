/*
 * A no-argument callback that undoes a chosen destination. It takes the fragment's marker off the
 * map and clears the field, then redraws the map, shows imageView7 again and raises a prompt
 * toast.
 */
package app.elvilix.group

import android.view.View
import me.unique.map.unique.screen.main.who_where.map.ElviLixGroupMapFragment
import org.osmdroid.views.MapView
import app.image.checkIfFragmentAttached
import app.image.showToast

internal class ClearDestinationMarker(
    private val fragment: ElviLixGroupMapFragment,
    private val mapView: MapView
) : () -> Unit {
    override fun invoke() {
        // destinationMarker must be non-null here, or the !! throws NullPointerException.
        fragment.destinationMarker!!.remove(mapView)
        mapView.overlays?.remove(fragment.destinationMarker)
        fragment.destinationMarker = null
        mapView.invalidate()
        ElviLixGroupMapFragment.getBinding(fragment).imageView7?.visibility = View.VISIBLE
        fragment.checkIfFragmentAttached {
            showToast(fragment, "مقصد خود را مشخص کنید")
        }
    }
}
