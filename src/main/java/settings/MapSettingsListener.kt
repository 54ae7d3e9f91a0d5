package settings

/** What the map screens do when the map settings sheet toggles the night theme or the building layer. */
interface MapSettingsListener {
    fun onThemeToggle()
    fun onLayerToggle()
}
