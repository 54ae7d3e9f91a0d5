package app.home

import android.util.Log
import me.unique.map.unique.screen.main.home.HomeFragment

/** Receives the stored home state (the raster tile source the sync saved) while home is shown. */
class HomeStateObserver(private val fragment: HomeFragment) : (String) -> Unit {
    override fun invoke(state: String) {
        Log.i("homeFragment", "home state: $state")
    }
}
