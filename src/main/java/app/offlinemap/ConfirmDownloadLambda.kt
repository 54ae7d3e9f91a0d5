/*
 * Checks for network access when invoked. If online, it shows a StatusDialog whose message
 * includes the map title and whose action is a DownloadCityLambda for the same entity. If offline,
 * it shows a warning snackbar instead.
 */
package app.offlinemap

import android.content.Context
import app.dialog.StatusDialog
import app.image.AppUtils
import app.image.showWarningSnackbar
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class ConfirmDownloadLambda(
    private val fragment: OfflineMapCitiesFragment,
    private val entity: CitiesCategoryEntity.CitiesEntity?
) : Lambda<Unit>(1), (Context) -> Unit {
    override fun invoke(context: Context) {
        // The check uses the fragment's context, not the context passed in.
        if (AppUtils.isNetworkAvailable(fragment.requireContext())) {
            StatusDialog(
                true, 4, "آیا مایل به دانلود نقشه ${entity?.title} هستید؟",
                DownloadCityLambda(fragment, entity)
            ).show(
                fragment.childFragmentManager, "offlineMapCittiesFragment"
            )
        } else {
            fragment.showWarningSnackbar(
                "دانلود نقشه نیاز به اتصال به اینترنت دارد، اتصال خود را چک کنید"
            )
        }
    }
}
