/*
 * Context callback that ignores its argument and asks LocationSettingsChecker to enable location
 * settings for fragment.o0(), passing request code 313.
 */
package me.unique.map.unique.screen.main.save_route

import android.content.Context
import app.image.LocationSettingsChecker

class OnlineSaveRouteAttachError(val fragment: OnlineSaveRouteOsmFragment) : (Context) -> Unit {
    override fun invoke(p1: Context) {
        LocationSettingsChecker.enableLocationSettings(fragment.o0(), 313)
    }
}
