/*
 * Handles a loaded list of offline map categories. It first hides the main activity overlay. It
 * then turns each category into a CitiesCategoryEntity whose offlineMaps hold one CitiesEntity per
 * offline map, and passes each entity to the view model's insertOfflineMapToRoom. A null result
 * only hides the overlay and inserts nothing.
 */
package app.offlinemap

import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.data.model.OffLineMapCategory
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class CategoriesLoadedHandler(val fragment: OfflineMapCitiesFragment)
    : Function1<List<OffLineMapCategory>?, Unit> {
    override fun invoke(result: List<OffLineMapCategory>?) {
        fragment.hideMainActivityOverlay()
        // map is used here only for its side effects, and the list it returns is discarded. Three
        // categories lead to three insert calls, each with its own cities list.
        result?.map {
            val citiesList = arrayListOf<CitiesCategoryEntity.CitiesEntity>()
            it.offlineMaps.map { offlineMap ->
                citiesList.add(CitiesCategoryEntity.CitiesEntity(
                    offlineMap.id,
                    offlineMap.title,
                    offlineMap.box,
                    offlineMap.file,
                    offlineMap.fileSize,
                    offlineMap.offlineMapCategoryId
                ))
            }
            // id is always 0 here, while idCategory carries the category's own id from the loaded
            // data.
            fragment.getViewModel().insertOfflineMapToRoom(
                CitiesCategoryEntity(
                    id = 0,
                    idCategory = it.id,
                    title = it.title,
                    status = it.status,
                    offlineMaps = citiesList
                )
            )
        }
    }
}
