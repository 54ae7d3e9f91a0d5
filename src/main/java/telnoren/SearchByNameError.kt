/*
 * Error callback for searchPlacesByNameNearby: passes the error to handleApiError, then logs its
 * message.
 */
package telnoren

import android.util.Log

class SearchByNameError(private val viewModel: PlaceSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
        Log.i("TAG", "searchPlaceName: error ${error.message}")
    }
}
