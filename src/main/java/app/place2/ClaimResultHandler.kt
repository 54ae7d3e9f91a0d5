/*
 * Reacts to a PlaceViewState by restoring the submit button from its progress state. For an
 * ErrorState it also shows the state's message in a warning snackbar.
 */
package app.place2

import android.content.Context
import kotlin.jvm.internal.Lambda
import app.image.showWarningSnackbar
import app.aroundme.place.PlaceViewModel.PlaceViewState

internal class ClaimResultHandler(
    private val result: PlaceViewState,
    private val fragment: SubmitOwnerFragment
) : Lambda<Unit>(1), Function1<Context, Unit> {
    override fun invoke(p1: Context) {
        // Both branches call showButton, so the button comes back on any state. binding must be
        // non-null here, or !! throws.
        when (result) {
            is PlaceViewState.ErrorState -> {
                val binding = fragment.binding!!
                binding.submitButton.showButton()
                fragment.showWarningSnackbar(result.message)
            }
            else -> {
                val binding2 = fragment.binding!!
                binding2.submitButton.showButton()
            }
        }
    }
}
