/*
 * Passes a failed group-tag request to handleApiError, then logs its localized message.
 */
package app.aroundme.listeners

import android.util.Log

class GroupTagsErrorHandler(val viewModel: AroundMeHomeVM) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error)
        Log.i("TAG", "getGroupTags: ${error.localizedMessage}")
    }
}
