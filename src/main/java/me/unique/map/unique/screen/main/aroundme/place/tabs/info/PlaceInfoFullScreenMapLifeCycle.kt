package me.unique.map.unique.screen.main.aroundme.place.tabs.info

import androidx.lifecycle.LifecycleOwner
import app.place2.PlaceInfoFragment
import me.unique.map.unique.screen.main.osm.SimpleOsmLifeCycle

/**
 * Lifecycle hooks for the info tab's full-screen map. Resume does nothing here.
 */
class PlaceInfoFullScreenMapLifeCycle(val fragment: PlaceInfoFragment):
    SimpleOsmLifeCycle() {

    override fun onResumeListener(owner: LifecycleOwner) {
    }

    override fun onDestroyListener(owner: LifecycleOwner) {
        // The field is only read; nothing else is done with it.
        fragment.sharedUi
    }
}
