/*
 * Restyles the offline screen's button with white text on colorPrimaryDark. It uses the same steps
 * as OfflineButtonStyleAction, only with other colours.
 */
package app.route.save

import android.content.Context
import android.content.res.ColorStateList
import app.binding.MapScreenBinding2
import androidx.core.content.ContextCompat
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

class PrimaryButtonStyleAction(
    private val binding: MapScreenBinding2,
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    /**
     * The passed context is ignored. requireContext() throws IllegalStateException when the
     * fragment is detached.
     */
    override fun invoke(context: Context) {
        binding.button.setTextColor(
            ContextCompat.getColor(fragment.requireContext(), R.color.white)
        )
        binding.button.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimaryDark)
        )
    }
}
