/*
 * Creates a LocationPicker for the fragment's activity and attaches a LocationPickListener to it.
 * The picker is held in a Ref.ObjectRef that the listener shares and clears once a location has
 * been picked.
 */
package app.offlinemap

import android.content.Context
import common.LocationPicker
import me.unique.map.unique.screen.main.offline_map.OfflineMapVtmFragment
import kotlin.jvm.internal.Ref

class FragmentMapSetup(
    private val fragment: OfflineMapVtmFragment,
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        val locationPicker = Ref.ObjectRef<LocationPicker?>()
        LocationPicker(fragment.requireActivity()).also {
            locationPicker.element = it
            it.setListener(LocationPickListener(fragment, locationPicker))
        }
    }
}
