/*
 * Passes the saved route's name and points to writeData with the dialog's context, ignoring the
 * Context argument it receives.
 */
package app.route.save

import android.content.Context
import app.image.writeData
import me.unique.map.unique.data.model.RouteResponse

class ShowRouteOnMap(
    private val dialog: SaveRouteDialogFragment,
    private val it: RouteResponse
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        writeData(
            dialog.requireContext(),
            it.name,
            it.points
        )
    }
}
