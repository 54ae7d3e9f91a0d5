package settings

import android.view.View
import com.google.android.material.card.MaterialCardView

/**
 * The night (0) and building layer (1) cards of [MapSettingsFragment]: a tap flips the setting,
 * shows it on the card (alpha 1 on, 0.3 off) and tells the map screen's listener.
 */
class SettingClickListener(
    private val fragment: MapSettingsFragment,
    private val card: MaterialCardView,
    private val setting: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val on = if (setting == 0) {
            fragment.nightMode = !fragment.nightMode
            fragment.nightMode
        } else {
            fragment.buildingLayerEnabled = fragment.buildingLayerEnabled != true
            fragment.buildingLayerEnabled == true
        }
        card.alpha = if (on) 1f else 0.3f
        if (setting == 0) fragment.listener?.onThemeToggle() else fragment.listener?.onLayerToggle()
    }
}
