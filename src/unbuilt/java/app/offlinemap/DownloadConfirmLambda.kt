/*
 * Checks for network access when invoked. If online, it shows a StatusDialog whose title includes
 * the map title, passing RetryDownloadLambda as positiveAction through named arguments. If
 * offline, it shows a warning snackbar.
 */
package app.offlinemap

import android.content.Context
import app.dialog.StatusDialog
import app.image.isNetworkAvailable
import app.image.showWarningSnackbar
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class DownloadConfirmLambda(
    private val fragment: OfflineMapCitiesFragment,
    private val entity: CitiesCategoryEntity.CitiesEntity?
) : Lambda<Unit>(1), (Context) -> Unit {
    override fun invoke(context: Context) {
        // Calls the isNetworkAvailable extension on the fragment's context; the context parameter
        // is not used.
        if (fragment.requireContext().isNetworkAvailable()) {
            StatusDialog(
                true, 4, title = "آیا مایل به دانلود نقشه ${entity?.title} هستید؟",
                positiveAction = RetryDownloadLambda(fragment, entity)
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
