package app.route.save

import android.content.Context
import android.content.res.ColorStateList
import app.binding.MapScreenBinding2
import compat.ColorResolver
import me.unique.map.unique.R
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

class PrimaryButtonStyleAction(
    private val binding: MapScreenBinding2,
    private val fragment: OffLineSaveRouteOsmFragment
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // White text on colorPrimaryDark, the same colours ResetSaveButtonAction gives the record
        // button.
        binding.button.setTextColor(
            ColorResolver.getColor(fragment.requireContext(), R.color.white)
        )
        binding.button.backgroundTintList = ColorStateList.valueOf(
            ColorResolver.getColor(fragment.requireContext(), R.color.colorPrimaryDark)
        )
    }
}
