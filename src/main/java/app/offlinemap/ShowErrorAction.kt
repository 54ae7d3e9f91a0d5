/*
 * Shows the message of an Error download state as a toast on the fragment's activity; the cast
 * throws ClassCastException for any other state.
 */
package app.offlinemap

import android.content.Context
import app.image.showToast
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class ShowErrorAction(
    val fragment: OfflineMapCitiesFragment,
    val state: CitiesViewModel.DownloadState,
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {
        fragment.requireActivity().showToast((state as CitiesViewModel.DownloadState.Error).msg)
    }
}
