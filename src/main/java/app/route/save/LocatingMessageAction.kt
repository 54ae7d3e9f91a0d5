/*
 * Ignores its context argument and shows a fixed bottom snackbar on the given online save-route
 * fragment.
 */
package app.route.save

import android.content.Context
import app.image.showBottomSnackbar
import me.unique.map.unique.screen.main.save_route.OnlineSaveRouteOsmFragment

class LocatingMessageAction(private val fragment: OnlineSaveRouteOsmFragment) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        fragment.showBottomSnackbar( " در حال پیدا کردن موقعیت شما...")
    }
}
