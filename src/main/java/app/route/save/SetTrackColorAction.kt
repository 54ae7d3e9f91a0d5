/*
 * Sets the outline colour of the offline fragment's routeListener to blue-gray 500, ignoring the
 * passed context.
 */
package app.route.save

import android.content.Context
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

class SetTrackColorAction(
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // The !! throws NullPointerException if routeListener has not been set yet.
        fragment.routeListener!!.outlinePaint.color =
            ContextCompat.getColor(fragment.requireContext(), R.color.BlueGray_500)
    }
}
