/*
 * Error callback for searchPlacesByCategoryNearby: passes the error to handleApiError, then logs
 * its message.
 */
package telnoren

import android.util.Log

class SearchByCategoryError(private val viewModel: PlaceSearchViewModel) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
        Log.i("TAG", "searchPlaceCategory: error ${error.message}")
    }
}
