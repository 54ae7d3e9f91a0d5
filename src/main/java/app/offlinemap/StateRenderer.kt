/*
 * Draws the cities screen's download state onto the tab binding as a progress bar with text, a
 * circular spinner, a hidden progress area or an error toast.
 */
package app.offlinemap

import android.view.View
import app.binding.MainTabsBase
import app.offlinemap.CitiesViewModel.DownloadState
import app.image.checkIfFragmentAttached
import me.unique.map.unique.screen.main.offline_map.OfflineMapCitiesFragment

class StateRenderer(
    val binding: MainTabsBase,
    val fragment: OfflineMapCitiesFragment,
) : Function1<DownloadState, Unit> {
    /**
     * DownloadProgressBar shows the bar with its progress and text. Idle hides the spinner and the
     * progress area and rebinds every row, so a file that was just downloaded switches its row to
     * the delete icon. Error hands the toast to checkIfFragmentAttached. Completed shows only the
     * spinner. Any other state hides the spinner and the main activity overlay.
     */
    override fun invoke(state: DownloadState) {
        when (state) {
            is DownloadState.DownloadProgressBar -> {
                binding.circularProgress.visibility = View.GONE
                binding.progressContainer.visibility = View.VISIBLE
                binding.progressBar.progress = state.progress
                binding.tabTitle.text = state.text
            }
            is DownloadState.Idle -> {
                binding.circularProgress.visibility = View.GONE
                fragment.citiesAdapter.notifyDataSetChanged()
                binding.progressContainer.visibility = View.GONE
            }
            is DownloadState.Error -> {
                binding.circularProgress.visibility = View.GONE
                fragment.checkIfFragmentAttached(ShowErrorAction(fragment, state))
            }
            is DownloadState.Completed -> {
                binding.circularProgress.visibility = View.VISIBLE
            }
            else -> {
                binding.circularProgress.visibility = View.GONE
                fragment.hideMainActivityOverlay()
            }
        }
    }
}
