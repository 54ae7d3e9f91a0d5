/*
 * Handles a tap on a slide in the road-guide sheet. A slide with target 1 navigates to an in-app
 * screen chosen by its section connector. The sheet's dialog is used as the navigation source only
 * while it is attached. Any other target opens the slide's link with an ACTION_VIEW intent. The
 * sheet is dismissed afterwards on every path.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.click.NavHelper
import app.image.AppUtils
import me.unique.map.unique.R
import me.unique.map.unique.data.model.SlideItem

class SlideClickHandler(private val owner: RoadGuideSlideSheet) : (SlideItem) -> Unit {

    override fun invoke(slideItem: SlideItem) {
        // Any other target value, such as 0, falls through to the link branch.
        if (slideItem.target == 1) {
            // A null connector, or one not listed below, navigates nowhere but still reaches the
            // dismiss call.
            slideItem.app_section_connector?.let { appSection ->
                when (appSection) {
                    "OFFLINE_MAPS" -> AppUtils.getDialogIfAttached(owner)?.let {
                        NavHelper.navigate(
                            R.id.action_homeFragment_to_offlineMapCitiesFragment,
                            it
                        )
                    }
                    "KIKOJAST" -> AppUtils.getDialogIfAttached(owner)?.let {
                        NavHelper.navigate(
                            R.id.action_homeFragment_to_elviLixMainFragment,
                            it
                        )
                    }
                    "MY_NEARBY" -> AppUtils.getDialogIfAttached(owner)?.let {
                        NavHelper.navigate(
                            R.id.action_homeFragment_to_aroundMeMainFragment,
                            it
                        )
                    }
                    "TRAILES" -> AppUtils.getDialogIfAttached(owner)?.let {
                        NavHelper.navigate(
                            R.id.action_homeFragment_to_saveRouteOsmMainFragment,
                            it
                        )
                    }
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(slideItem.link)
            }
            try {
                owner.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app can open this link; the sheet is still dismissed below.
            }
        }
        owner.dismiss()
    }

}
