/*
 * Receives the settings check's success value, casts it to LocationSettingsResponse and logs only
 * when location is present. Any other argument type throws ClassCastException.
 */
package app.image

import android.util.Log
import com.google.android.gms.location.LocationSettingsResponse

object LocationSettingsSuccessHandler : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as LocationSettingsResponse)
            .locationSettingsStates
            ?.takeIf { it.isLocationPresent }
            ?.also {
                Log.i("TAG", "showEnableLocationSetting: addOnSuccessListener ")
            }
    }
}
