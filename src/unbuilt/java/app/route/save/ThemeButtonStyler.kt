/*
 * Styles the fragment's main button with white text and a colorPrimaryDark background tint.
 */
package app.route.save

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.binding.MapScreenBinding2
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

class ThemeButtonStyler(
    private val binding: MapScreenBinding2,
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        // Colours come from the fragment's own context rather than the argument, and
        // requireContext throws if the fragment is detached.
        binding.button.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.white))
        binding.button.backgroundTintList = fragment.requireContext().let {
            ColorStateList.valueOf(ContextCompat.getColor(it, R.color.colorPrimaryDark))
        }
    }
}
