package app.route.save

import android.content.Context
import app.image.AppUtils
import app.image.showToast

class SaveRouteAction(
    private val dialog: SaveRouteDialogFragment,
    private val routeName: String
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        // The network is checked before sending. With no network the view model is never called
        // and only a toast is shown.
        if (AppUtils.isNetworkAvailable(dialog.o0())) {

            dialog.viewModel.saveNewRoute(
                routeName = routeName,
                route = dialog.routeJson,
                categoryId = dialog.categoryId,
                routeType = 1
            )
        } else {
            showToast(dialog.o0(), "شما به شبکه وصل نیستید")
        }
    }
}
