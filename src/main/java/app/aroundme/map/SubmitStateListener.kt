/*
 * Applies each submit state to the new-place form and does nothing while the fragment is detached.
 * Initial shows a message and then clears the form and marker. OnSubmitError re-enables the button
 * and shows the error text. Any other state is ignored.
 */
package app.aroundme.map

import android.util.Log
import app.binding.SearchFormBaseBinding
import app.image.checkIfFragmentAttached
import app.image.showToast
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.aroundme.newplace.AroundMeNewPlaceFragment

// Reacts to the result of submitting a new place
class SubmitStateListener(
    private val fragment: AroundMeNewPlaceFragment,
    private val binding: SearchFormBaseBinding
) : (AroundMeNewPlaceVM.SubmitState) -> Unit {
    override fun invoke(state: AroundMeNewPlaceVM.SubmitState) {
        fragment.checkIfFragmentAttached {
            // Initial is handled as a finished submission: the button comes back, and every input,
            // the marker, the chosen image and the location icon are reset so the next entry
            // starts empty.
            if (state == AroundMeNewPlaceVM.SubmitState.Initial) {
                binding.searchButton.showButton()
                showToast(
                    fragment,
                    "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc \u0645\u06a9\u0627\u0646 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f \u060c \u067e\u0633 \u0627\u0632 \u062a\u0627\u06cc\u06cc\u062f \u0646\u0645\u0627\u06cc\u0634 \u062f\u0627\u062f\u0647 \u0645\u06cc\u0634\u0648\u062f"
                )
                binding.phoneInput.setText("")
                binding.nameInput.setText("")
                binding.priceInput.setText("")
                binding.noteInput.setText("")
                fragment.locationOverlay?.remove(binding.mapView)
                fragment.locationOverlay = null
                fragment.imageUri = null
                binding.locationIcon.setImageResource(R.drawable.icon_placeholder)
            } else if (state is AroundMeNewPlaceVM.SubmitState.OnSubmitError) {
                // The button is restored on failure too, so the form can be sent again.
                binding.searchButton.showButton()
                val context = fragment.requireContext()
                context.showToast(state.message.toString())
                Log.i("TAG", "OnSubmitError: ${state.message}")
            }
        }
    }
}
