/*
 * Publishes each emitted category list to categoriesLiveData and appends its items to the view
 * model's routeCategories; setting value requires the main thread.
 */
package app.route.save

import me.unique.map.unique.data.database.entity.RouteCategoriesEntity

internal class RouteCategoriesListener(private val viewModel: SaveRouteOsmViewModel) :
    (List<RouteCategoriesEntity>) -> Unit {
    override fun invoke(it: List<RouteCategoriesEntity>) {
        viewModel.categoriesLiveData.value = it
        viewModel.routeCategories.addAll(it)
    }
}
