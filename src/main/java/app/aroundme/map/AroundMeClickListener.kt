/*
 * Handles clicks on the new-place screen, and the action code fixed at construction chooses the
 * behavior. 0 runs the storage permission check. 1 opens a full-screen map dialog that starts at
 * the screen's current marker. Any other value copies the marker chosen in that dialog onto the
 * screen's own map, then closes the dialog. The dialog is kept in fragment.mapFragment, which the
 * last branch dereferences with !!, so that branch needs action 1 to have run first.
 */
package app.aroundme.map

import android.view.View
import androidx.core.content.ContextCompat
import app.image.showToast
import app.image.withFragmentActivity
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment
import me.unique.map.unique.screen.main.aroundme.newplace.FullScreenMapLifecycle
import app.map.fragment.MapFragment
import me.unique.map.unique.screen.main.aroundme.newplace.StoragePermissionCheck
import org.osmdroid.views.MapController
import org.osmdroid.views.overlay.Marker

class AroundMeClickListener(
    private val fragment: AroundMeNewPlaceFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (action) {
            0 -> fragment.withFragmentActivity(StoragePermissionCheck(fragment))
            1 -> {
                // Null when no marker has been placed yet; it is passed on as the start point
                // unchanged.
                val mapCenter = fragment.locationOverlay?.position

                MapFragment().apply {
                    startPoint = mapCenter
                    routeMode = 1
                }.also {
                    fragment.mapFragment=it
                    it.show(fragment.childFragmentManager,"fullscreenmap")
                    (fragment.mapFragment as MapFragment).lifecycle.addObserver(FullScreenMapLifecycle(fragment))
                }
            }
            else -> {
                val binding = fragment.binding
                fragment.mapFragment!!.marker?.let {
                    // The old marker is removed before a new one is made, so the screen map keeps
                    // a single location marker.
                    fragment.locationOverlay?.remove(binding.mapView)
                    fragment.locationOverlay =
                        Marker(binding.mapView).apply {
                            position = fragment.mapFragment!!.marker!!.position
                            setAnchor(0.3f, 0.43f)
                            setIcon(
                                ContextCompat.getDrawable(
                                    fragment.requireContext(),
                                    R.drawable.ic_ic_marker_way_responsive
                                )
                            )
                            binding.mapView.overlays.add(this)
                            binding.mapView.invalidate()
                            (binding.mapView.controller as MapController).setCenter(fragment.mapFragment!!.marker!!.position)
                        }
                    fragment.mapFragment!!.dismiss()
                } ?: showToast(fragment, "لطفا موقعیت را مشخص کنید")
            }
        }
    }
}
