package app.route.save

import android.content.Context
import androidx.appcompat.content.res.AppCompatResources
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.ShowRouteMapDialog

/**
 * Gives the playback marker of the route sheet its icon.
 */
class SetMarkerIconLambda(private val sheet: ShowRouteMapDialog) : (Context) -> Unit {
    override fun invoke(context: Context) {
        sheet.playbackListener?.icon = AppCompatResources.getDrawable(context, R.drawable.ic_marker_24)
    }
}
