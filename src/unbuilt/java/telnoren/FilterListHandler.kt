package telnoren

import androidx.core.view.isVisible
import app.binding.ListScreenBinding
import app.image.AppUtils
import me.unique.map.unique.data.model.PlaceSearchModel
import me.unique.map.unique.screen.main.aroundme.filter.TelnoRenFragment

/**
 * Handler that receives a list of places.
 * Updates the adapter with the list and attaches it to the list view.
 */
class FilterListHandler(private val fragment: TelnoRenFragment) : Function1<List<PlaceSearchModel>, Unit> {

    override fun invoke(it: List<PlaceSearchModel>) {
        // The shimmer is stopped before the real list is shown.
        fragment.shimmerAdapter?.stop()

        // The cast throws ClassCastException unless the incoming list is an ArrayList.
        fragment.placeSearchAdapter.differ.submitList(it as ArrayList<PlaceSearchModel>)

        (fragment.getBinding() as ListScreenBinding).listView.adapter =
            fragment.placeSearchAdapter

        // The title is shown 500 ms later, using the binding current at that time.
        AppUtils.runDelayed(500) {
            fragment.getBinding().tvTelnoRenTitle.isVisible = true
        }
    }

}
