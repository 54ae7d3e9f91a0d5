/*
 * Maps each search state onto the fragment's views. Every state except Loading stops the shimmer.
 * The three data states submit a list to one of the fragment's two adapters, attach that adapter
 * to listView, and reveal the title 500 ms later. Loading changes nothing, so the shimmer keeps
 * running until a later state arrives.
 */
package telnoren

import android.view.View
import androidx.core.view.isVisible
import app.binding.ListScreenBinding
import app.image.AppUtils
import me.unique.map.unique.data.model.PlaceModelWidgetItem
import me.unique.map.unique.data.model.PlaceSearchModel
import me.unique.map.unique.screen.main.aroundme.filter.TelnoRenFragment

/**
 * Handler for reacting to place search state changes.
 */
class FilterStateHandler(private val fragment: TelnoRenFragment) :  Function1<PlaceSearchViewModel.PlaceSearchState, Unit> {

        override fun invoke(filterState: PlaceSearchViewModel.PlaceSearchState) {
            val binding = fragment.getBinding()
            // The checks are by type in sequence, and the final else catches any state not named
            // here.
            if (filterState is PlaceSearchViewModel.PlaceSearchState.Loading) {
                // Nothing to update while loading
            } else if (filterState is PlaceSearchViewModel.PlaceSearchState.SearchDone) {
                fragment.shimmerAdapter?.stop()

                // SearchDone hides the empty view even when data is an empty list, unlike the two
                // widget branches.
                binding.llTelnoRenEmptyView.visibility = View.GONE

                fragment.placeSearchAdapter.differ.submitList(filterState.data)
                (fragment.getBinding() as ListScreenBinding).listView.adapter =
                    fragment.placeSearchAdapter

                // The delayed block calls getBinding() again when it runs, so it acts on whatever
                // binding the fragment holds 500 ms later.
                AppUtils.runDelayed(500) {
                    fragment.getBinding().tvTelnoRenTitle.isVisible = true
                }
            } else if (filterState is PlaceSearchViewModel.PlaceSearchState.FavoritePlacesLoaded) {
                fragment.shimmerAdapter?.stop()

                binding.llTelnoRenEmptyView.visibility = if (filterState.widgets.isEmpty()) {
                    View.VISIBLE
                } else View.GONE

                // The cast needs widgets to be an ArrayList at runtime; any other List
                // implementation throws ClassCastException.
                fragment.placeSearchAdapter.differ.submitList(filterState.widgets as ArrayList<PlaceSearchModel>)
                (fragment.getBinding() as ListScreenBinding).listView.adapter =
                    fragment.placeSearchAdapter

                AppUtils.runDelayed(500) {
                    fragment.getBinding().tvTelnoRenTitle.isVisible = true
                }
            } else if (filterState is PlaceSearchViewModel.PlaceSearchState.PlaceWidgetItemsLoaded) {
                fragment.shimmerAdapter?.stop()

                binding.llTelnoRenEmptyView.visibility = if (filterState.widgets.isEmpty()) {
                    View.VISIBLE
                } else View.GONE

                // Widget items go to placeWidgetAdapter, so listView switches away from the
                // adapter used by the search branches.
                fragment.placeWidgetAdapter.differ.submitList(filterState.widgets as ArrayList<PlaceModelWidgetItem>)
                (fragment.getBinding() as ListScreenBinding).listView.adapter =
                    fragment.placeWidgetAdapter

                AppUtils.runDelayed(500) {
                    fragment.getBinding().tvTelnoRenTitle.isVisible = true
                }
            } else if (filterState is PlaceSearchViewModel.PlaceSearchState.Empty) {
                fragment.shimmerAdapter?.stop()

               // Empty shows tvTelnoRenEmpty rather than llTelnoRenEmptyView, and
               // leaves the list adapter as it was.
               binding.tvTelnoRenEmpty.isVisible = true

                AppUtils.runDelayed(500) {
                    fragment.getBinding().tvTelnoRenTitle.isVisible = true
                }
            } else {

                // Any other state only stops the shimmer, leaving the list and both empty views as
                // they were.
                fragment.shimmerAdapter?.stop()

            }
        }

}
