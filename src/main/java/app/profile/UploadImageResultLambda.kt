/*
 * Handles a successful image upload. It logs the whole response and emits UploadSuccess with the
 * returned photo, using an empty string when the response has no data or no photo.
 */
package app.profile

import android.util.Log
import me.unique.map.unique.data.model.UploadImageResponse

/**
 * Helper for uploadImage onSuccess block.
 * Processes upload result and emits state.
 */
class UploadImageResultLambda(
    private val viewModel: ProfileViewModel
) : Function1<UploadImageResponse, Unit> {
    override fun invoke(result: UploadImageResponse) {
        val message = result.toString()
        Log.d("uploadImage: result ", message)
        // If emitting the state throws, the error is logged and a generic route with code 0 is
        // pushed to the same stateEvents instead.
        try {
            viewModel.stateEvents.send(
                ProfileViewModel.ProfileState.UploadSuccess(result.data?.photo ?: "")
            )
        } catch (e: Exception) {
            Log.e(
                "uploadImage: localized ",
                e.localizedMessage ?: ""
            )
            ShowRouteMapDialog.pushRoute(
                "\u062e\u0637\u0627\u06cc \u0646\u0627\u0645\u0634\u062e\u0635",
                0,
                viewModel.stateEvents
            )
        }
    }
}
