/*
 * Runs an address search for the text in the search box, around the map's current centre, and
 * hands the response and any error to NavigationVM's handlers.
 */
package app.navigation2

import android.content.Context
import app.image.AppUtils
import app.image.showWarningSnackbar
import app.navigation.SharedState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.screen.main.navigation.NavigationVtmFragment

class RouteSearchAction(
    private val fragment: NavigationVtmFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Without a network connection it shows a warning snackbar and returns before Loading is
        // posted or any request is made.
        if (!AppUtils.isNetworkAvailable(fragment.requireContext())) {
            fragment.showWarningSnackbar(
                "اتصال اینترنت خود را چک کنید",
            )
            return
        }
        val binding = getBinding(fragment)
        val mapLayer = binding.mapView.map()
        // The centre is null when the map or its position is missing, and the search then falls
        // back to the fixed coordinates 33.0, 52.0.
        val center = mapLayer?.mapPosition?.geoPoint
        val viewModel = fragment.viewModel
        val query = binding.searchInput.text.toString()
        viewModel.navigationState.postValue(NavigationVM.NavigationState.Loading)

        val disposable = viewModel.wayServerService.searchAddress(
            SharedState.hashKey,
            SharedState.groupTags.orEmpty(),
            query,
            center?.latitude ?: 33.0,
            center?.longitude ?: 52.0
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                NeshanSearchResponseForwarder(viewModel),
                ErrorStateHandler(viewModel)
            )
        // The subscription belongs to the view model's disposables, not to this action.
        viewModel.disposables.add(disposable)
    }
}
