/*
 * Handles a freshly loaded list of place sections for AroundMeHomeFragment. A non-empty list hides
 * the section shimmer and shows the discount header views. It then drops sections that have no
 * places, orders the rest by item_order and hands them to the fragment's places adapter.
 */
package app.aroundme.listeners

import android.view.View
import me.unique.map.unique.data.model.PlaceWidgetModelItem
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

internal class CategoriesLoadedHandler(
    private val fragment: AroundMeHomeFragment
) : Function1<List<PlaceWidgetModelItem>, Unit> {
    override fun invoke(items: List<PlaceWidgetModelItem>) {
        // An empty list changes nothing, so the shimmer stays visible.
        if (items.isNotEmpty()) {
            fragment.shimmerAdapter3.hide()
            fragment.binding.txtDiscountDesc.visibility = View.VISIBLE
            fragment.binding.txtDiscount.visibility = View.VISIBLE
            fragment.binding.imgArrow.visibility = View.VISIBLE
            val itemsExceptEmptyItems: MutableList<PlaceWidgetModelItem> = ArrayList()
            for (i in items) {
                if (i.places.isNotEmpty()) {
                    itemsExceptEmptyItems.add(i)
                }
            }
            // For example, sections with item_order 3, 1, 2 end up as 1, 2, 3.
            itemsExceptEmptyItems.sortWith(ItemOrderComparator)
            fragment.placesAdapter.sectionDiffer.submitList(itemsExceptEmptyItems)
            fragment.binding.rvCategoryList.adapter = fragment.placesAdapter

        }
    }
}
