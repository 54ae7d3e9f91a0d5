/*
 * Success callback for searchPlacesByCategoryNearby: logs the list, stores it in searchResults
 * even when it is empty, then sets SearchDone or Empty.
 */
package telnoren

import android.util.Log
import me.unique.map.unique.data.model.PlaceSearchModel

class SearchByCategorySuccess(private val viewModel: PlaceSearchViewModel) : Function1<List<PlaceSearchModel>, Unit> {
    override fun invoke(result: List<PlaceSearchModel>) {
        Log.i("TAG", "searchPlaceCategory: result $result")
        viewModel.searchResults.value = result
        if (!result.isNullOrEmpty()) {
            // SearchDone takes an ArrayList, so the list must be one.
            viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.SearchDone(result as ArrayList<PlaceSearchModel>)
        } else {
            viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.Empty
        }
    }
}
