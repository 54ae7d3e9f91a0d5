/*
 * Reads the entity's file name and passes a DeleteOfflineMapLambda for it to
 * checkIfFragmentAttached.
 */
package app.offlinemap

import app.image.checkIfFragmentAttached
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class DeleteMapCallbackLambda(
    private val entity: CitiesCategoryEntity.CitiesEntity?,
    private val fragment: OfflineMapCitiesFragment
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // entity must be non-null here; a null entity throws before anything is deleted.
        val fileName = entity!!.fileName
        fragment.checkIfFragmentAttached(DeleteOfflineMapLambda(fragment, fileName))
    }
}
