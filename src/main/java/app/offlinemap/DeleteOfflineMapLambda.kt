/*
 * Deletes one downloaded map file from the app's external offlineMap directory and refreshes the
 * cities adapter so its rows are rebound.
 */
package app.offlinemap

import android.content.Context
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment
import java.io.File

class DeleteOfflineMapLambda(
    private val fragment: OfflineMapCitiesFragment,
    private val fileName: String
) : Lambda<Unit>(1), (Context) -> Unit {
    override fun invoke(context: Context) {
        val fileDir = File(
            "${fragment.requireContext().getExternalFilesDir("offlineMap")}/$fileName"
        )
        // A missing file is a no-op: nothing is deleted and the adapter is not refreshed.
        if (fileDir.exists()) {
            fileDir.delete()
            fragment.citiesAdapter.notifyDataSetChanged()
        }
    }
}
