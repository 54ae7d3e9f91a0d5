/*
 * A Context-taking action that shows a fixed error toast on the list fragment and ignores its
 * Context argument.
 */
package app.route.save

import android.content.Context
import app.image.showToast
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class ShowLoadingToast(private val fragment: ListRouteOsmFragment) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        showToast(fragment, "مشکلی پیش آمده..")
    }
}
