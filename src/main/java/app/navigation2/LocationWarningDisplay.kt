/*
 * Shows a fixed Persian "finding your location, please be patient" snackbar at the bottom of the
 * held fragment; the Context it is invoked with is not used.
 */
package app.navigation2

import android.content.Context
import app.image.showBottomSnackbar
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class LocationWarningDisplay(val f: NavigationVtmFragment) : (Context)->Unit {
    override fun invoke(context: Context) {
        f.showBottomSnackbar(" در حال پیدا کردن موقعیت شما، شکیبا باشید")
    }
}
