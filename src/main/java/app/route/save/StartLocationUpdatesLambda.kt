package app.route.save

import android.Manifest
import android.content.Context
import me.unique.map.unique.screen.main.save_route.OffLineSaveRouteOsmFragment

/**
 * No position known yet: asks for the location permissions; the fragment's permission callback
 * then starts the location updates.
 */
class StartLocationUpdatesLambda(private val fragment: OffLineSaveRouteOsmFragment) : (Context) -> Unit {
    override fun invoke(context: Context) {
        fragment.permissionLauncher.launch(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        )
    }
}
