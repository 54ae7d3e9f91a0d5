/*
 * Builds the current user's own pin on the map. Marker setup and photo loading run in a coroutine
 * on the IO dispatcher inside the fragment's lifecycleScope. The icon is then applied and the
 * overlay added on the main thread.
 */
package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.image.loadCircularPhoto
import app.navigation.SharedState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.R
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

internal class SetMyMarkerAction(
    private val fragment: ElviLixGroupMapFragment,
    private val mapView: MapView,
    private val point: GeoPoint
) :
    Function1<Context, Unit> {
    override fun invoke(it: Context) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // Each invocation replaces fragment.pointMarker with a new Marker placed at the given
            // point.
            fragment.pointMarker = Marker(mapView)
            val pinMarker = fragment.pointMarker!!
            pinMarker.position = point
            pinMarker.title = "من"
            // The anchor places the geographic point 30% across the icon's width and at its bottom
            // edge.
            pinMarker.setAnchor(0.3f, 1f)

            // With an empty lastAddress no photo is loaded, and the default pin drawable is used
            // below instead.
            val bitmap = if (fragment.lastAddress.isNotEmpty()) {
                loadCircularPhoto(
                    it,
                    fragment.lastAddress,
                    SharedState.memberId.toString()
                )
            } else null

            // Apply the icon and add the marker on the main thread
            withContext(Dispatchers.Main) {
                fragment.pointMarker!!.icon = bitmap
                    ?: ContextCompat.getDrawable(
                        fragment.requireContext(),
                        R.drawable.person_pin_circle_48
                    )

                // Invalidating the map view after adding the overlay makes the new pin get drawn.
                mapView.overlays?.add(fragment.pointMarker)
                mapView.invalidate()
            }
        }
    }
}
