/*
 * Observes the home screen's category list. When new categories arrive, it hides the loading
 * shimmer, passes the list to the adapter's differ and attaches that adapter to rvListData.
 */
package app.aroundme.listeners

import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class FirstListAdapterObserver(private val fragment: AroundMeHomeFragment)
    : (List<CategoryModel>?) -> Unit {

    override fun invoke(it: List<CategoryModel>?) {
        val simplePlaceAdapter = fragment.adapter
        val shimmer = fragment.shimmerAdapter2
        shimmer.hide()
        simplePlaceAdapter.categoryDiffer.submitList(it)
        fragment.binding.rvListData.setAdapter(simplePlaceAdapter)
    }

}
