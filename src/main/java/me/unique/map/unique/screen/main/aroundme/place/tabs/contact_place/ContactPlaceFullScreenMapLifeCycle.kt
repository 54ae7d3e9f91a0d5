package me.unique.map.unique.screen.main.aroundme.place.tabs.contact_place

import androidx.lifecycle.LifecycleOwner
import app.place.PlaceDetailFragment
import me.unique.map.unique.screen.main.osm.SimpleOsmLifeCycle

/**
 * Lifecycle hooks for the contact tab's full-screen map. Resume does nothing here.
 */
class ContactPlaceFullScreenMapLifeCycle(val fragment: PlaceDetailFragment):
    SimpleOsmLifeCycle() {

    override fun onResumeListener(owner: LifecycleOwner) {
    }

    override fun onDestroyListener(owner: LifecycleOwner) {
        // The field is only read; nothing else is done with it.
        fragment.locationSource
    }
}
