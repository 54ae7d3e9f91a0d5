package app.profile

import android.util.Log

/**
 * Helper for uploadImage onError block.
 * Logs upload error and handles API errors.
 */
class LogUploadErrorLambda(
    private val viewModel: ProfileViewModel
) : Function1<Throwable, Unit> {
    /**
     * The error is routed before it is logged.
     */
    override fun invoke(error: Throwable) {
        viewModel.handleApiError(error) { message, code ->
            ShowRouteMapDialog.pushRoute(
                message,
                code,
                viewModel.stateEvents
            )
        }
        // A null localizedMessage is logged as an empty string.
        Log.e("uploadImage loginError", error.localizedMessage ?: "")
    }
}
