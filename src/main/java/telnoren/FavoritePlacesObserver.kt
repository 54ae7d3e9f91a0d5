/*
 * Receives each converted favourites list, publishes it as search results and moves the view
 * model's state to FavoritePlace with the same list.
 */
package telnoren

import android.util.Log
import me.unique.map.unique.data.model.PlaceSearchModel

class FavoritePlacesObserver(private val viewModel: PlaceSearchViewModel) : Function1<List<PlaceSearchModel>, Unit> {
    override fun invoke(result: List<PlaceSearchModel>) {
        Log.d("slider:", result.toString())
        viewModel.searchResults.postValue(result)
        viewModel.state.value = PlaceSearchViewModel.PlaceSearchState.FavoritePlace(result)
    }
}
