package app.route.save

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks for the fine location permission when the route sheet opens without it (the sheet's
 * navigate button needs the user's position).
 */
class RequestLocationPermissionLambda(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        val granted = ContextCompat.checkSelfPermission(
            fragment.requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
        @Suppress("DEPRECATION")
        if (!granted) fragment.requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1001)
    }
}
