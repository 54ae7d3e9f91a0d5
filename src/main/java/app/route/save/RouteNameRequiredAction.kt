/*
 * Shows a toast on the fragment and ignores the context it receives.
 */
package app.route.save

import android.content.Context
import app.image.showToast

class RouteNameRequiredAction(private val fragment: SaveRouteDialogFragment) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        showToast(fragment, "لطفا نام مسیر را بنویسید")
    }
}
