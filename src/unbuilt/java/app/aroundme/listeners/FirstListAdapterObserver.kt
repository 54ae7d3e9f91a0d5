package app.aroundme.listeners

import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.screen.main.aroundme.home.AroundMeHomeFragment

class FirstListAdapterObserver(private val fragment: AroundMeHomeFragment)
    : Lambda<Unit>(1), (List<CategoryModel>?) -> Unit {

    override fun invoke(it: List<CategoryModel>?) {
        val simplePlaceAdapter = fragment.categoryAdapter
        val shimmer = fragment.categoriesShimmerAdapter
        // The shimmer step runs first, then the data, then the adapter is attached to the list.
        shimmer?.a()
        // The list is passed on as received, including null.
        simplePlaceAdapter.e.b(it)
        AroundMeHomeFragment.bindingOf(fragment).nearbyList.setAdapter(simplePlaceAdapter)
    }

}
