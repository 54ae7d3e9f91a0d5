/*
 * Asks the Play services settings client whether the current device settings meet a high-accuracy
 * location request with a 1000 ms interval. A resolvable failure shows the system dialog through
 * startResolutionForResult, so the user's answer arrives in the activity's result callback under
 * requestCode. Other failures, and a failed dialog launch, call onFailure. Success goes to
 * LocationSettingsSuccessHandler.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

object LocationSettingsChecker {

    fun enableLocationSettings(
        context: Context,
        requestCode: Int,
        onFailure: () -> Unit,
        highPriority: Int,
        
    ) {
        val builder = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000)
            .build()
        val request = LocationSettingsRequest.Builder().addLocationRequest(builder).build()
        val result = LocationServices.getSettingsClient(context).checkLocationSettings(request)
        result.addOnCanceledListener { }
        result.addOnCompleteListener { }
        // Failures that are not a ResolvableApiException are reported through onFailure.
        result
            .addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // trying ask user
                    try {
                        // context must be an Activity here, or the cast throws ClassCastException
                        // inside the failure listener.
                        exception.startResolutionForResult(context as Activity, requestCode)
                    } catch (sendEx: IntentSender.SendIntentException) {
                        Log.i("TAG", "PendingIntent unable to execute request.")
                        onFailure()
                    }
                } else {
                    onFailure()
                }
            }
            .addOnSuccessListener {
                LocationSettingsSuccessHandler(it)
            }
    }
}
