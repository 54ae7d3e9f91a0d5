/*
 * Dialog action that starts a download by passing a CityDownloadAction for the entity to
 * checkIfFragmentAttached.
 */
package app.offlinemap

import app.image.checkIfFragmentAttached
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class DownloadCityLambda(
    private val fragment: OfflineMapCitiesFragment,
    private val entity: CitiesCategoryEntity.CitiesEntity?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // The entity is force-unwrapped, so a null entity throws here.
        fragment.checkIfFragmentAttached(CityDownloadAction(fragment, entity!!))
    }
}
