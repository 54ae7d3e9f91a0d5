/*
 * Observes the road-sign section. It always hides the main activity overlay, even for null, then
 * shows the image and title, skipping each empty one so the previous value stays.
 */
package app.home

import app.image.loadMarkerImage
import me.unique.map.unique.data.model.RoadSignSection
import me.unique.map.unique.screen.main.home.HomeFragment

class RoadSignSectionObserver(private val fragment: HomeFragment) : (RoadSignSection?) -> Unit {

    override fun invoke(section: RoadSignSection?) {
        fragment.hideMainActivityOverlay()
        section?.let {
            if (it.image.isNotEmpty()) {
                loadMarkerImage(it.image, fragment.binding.imgWayRoadGuideIc)
            }
            if (it.title.isNotEmpty()) {
                fragment.binding.statusText.text = it.title
            }
        }
    }

}
