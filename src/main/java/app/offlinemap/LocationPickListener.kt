/*
 * Moves the offline VTM map to the location picked through LocationPicker, then clears the shared
 * holder that FragmentMapSetup filled.
 */
package app.offlinemap

import app.binding.MapBindingBase
import com.google.android.gms.maps.model.LatLng
import common.LocationPickedListener
import common.LocationPicker
import org.oscim.core.MapPosition
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment
import kotlin.jvm.internal.Ref

class LocationPickListener(
    private val fragment: OfflineMapVtmFragment,
    private val resultHolder: Ref.ObjectRef<LocationPicker?>,
) : LocationPickedListener {
    /**
     * Animates over 1000 ms to the picked point at scale 2^18 = 262144, which is zoom level 18; a
     * null anywhere along the binding chain skips the animation.
     */
    override fun onLocationPicked(lng: LatLng) {
        (fragment.binding as MapBindingBase).map?.map()?.animator()
            ?.animateTo(
                1000L, MapPosition(
                    lng.latitude,
                    lng.longitude,
                    Math.pow(2.0, 18.0)
                )
            )

        // Clears the holder, so it no longer refers to the picker.
        resultHolder.element = null
    }
}
