package me.unique.map.unique.screen.main.who_where.map

import android.view.View
import app.binding.SettingsBindingBase
import settings.MapSettingsListener

/** The map settings sheet of the group map: its theme and layer toggles show or hide the map's controls. */
internal class MapOverlayToggle(
    private val binding: SettingsBindingBase,
    private val fragment: ElviLixGroupMapFragment
) : MapSettingsListener {
    override fun onThemeToggle() = toggle()

    override fun onLayerToggle() = toggle()

    private fun toggle() {
        fragment.isOverlayHidden = !fragment.isOverlayHidden
        val visibility = if (fragment.isOverlayHidden) View.GONE else View.VISIBLE
        binding.fab1.visibility = if (fragment.isAdminMode) visibility else View.GONE
        binding.fab2.visibility = visibility
    }
}
