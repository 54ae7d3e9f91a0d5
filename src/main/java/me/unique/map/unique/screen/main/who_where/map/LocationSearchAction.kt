package me.unique.map.unique.screen.main.who_where.map

import android.content.Context
import app.elvilix.group.ShowLocatingToast

/** Location granted from the locate button: centres on the last known position, or says it is being found. */
internal class LocationSearchAction(private val fragment: ElviLixGroupMapFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        if (app.navigation.SharedState.lastLocation != null) {
            CenterOnLastLocationAction(fragment).invoke()
            fragment.centerOnCurrentLocation()
        } else {
            ShowLocatingToast(fragment).invoke(context)
        }
    }
}
