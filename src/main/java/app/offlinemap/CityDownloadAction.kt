/*
 * Starts a city download from the cities screen by calling the activity's requestStoragePermission
 * and handing it a DownloadTask for the chosen city.
 */
package app.offlinemap

import android.content.Context
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class CityDownloadAction(
    val fragment: OfflineMapCitiesFragment,
    val entity: CitiesCategoryEntity.CitiesEntity,
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        fragment.requireActivity().requestStoragePermission(DownloadTask(fragment, entity))
    }
}
