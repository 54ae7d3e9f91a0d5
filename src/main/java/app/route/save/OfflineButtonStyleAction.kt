/*
 * Restyles the offline screen's button with blue-gray 800 text on an amber 500 background.
 */
package app.route.save

import android.content.Context
import android.content.res.ColorStateList
import app.binding.MapScreenBinding2
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

class OfflineButtonStyleAction(
    private val binding: MapScreenBinding2,
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    /**
     * The passed context is unused. Colours come from fragment.requireContext(), which throws
     * IllegalStateException if the fragment is not attached.
     */
    override fun invoke(context: Context) {
        binding.button.setTextColor(
            ContextCompat.getColor(fragment.requireContext(), R.color.blueGray800)
        )
        // A single-colour ColorStateList tints the background the same in every state, such as
        // pressed or disabled.
        binding.button.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(fragment.requireContext(), R.color.Amber_500)
        )
    }
}
