package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.dialog.EnableGpsDialog

/** Asks for location on the group map: the GPS dialog, whose allow button requests the permission. */
class LocationPermissionManager(private val fragment: ElviLixGroupMapFragment) {
    fun showPermissionDialog(context: Context, after: () -> Unit) {
        EnableGpsDialog(false, "") {
            fragment.locationPermissionLauncher.launch(arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"
            ))
            after()
        }.show(fragment.childFragmentManager, "elviLixMapFragment")
    }
}
