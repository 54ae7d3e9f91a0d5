/*
 * Filters trail categories and publishes the result to the view model's trailCategoriesLiveData.
 */
package app.home

import navmodel.HomeVM as HomeVm

import me.unique.map.unique.data.model.TrailCategories

private class TrailCategoryFilter(private val viewModel: HomeVm) :
    (ArrayList<TrailCategories>) -> Unit {
    override fun invoke(it: ArrayList<TrailCategories>) {
        val trailCategories = arrayListOf<TrailCategories>()
        // A category is kept only if its status is 1 and it has at least one trail, in input
        // order. For example, an input of status 1 with two trails, status 0, and status 1 with no
        // trails keeps only the first.
        it.forEach { trailCategory ->
            if (trailCategory.status == 1 && trailCategory.trails.isNotEmpty()) {
                trailCategories.add(trailCategory)
            }
        }
        viewModel.trailCategoriesLiveData.value = trailCategories
    }
}
