/*
 * Snaps the handler's location to the road, logging any thrown Exception under the handler's tag
 * instead of propagating it.
 */
package app.sound

import android.util.Log

internal suspend fun onMyLocationChange(handler: NavigationHandler) {
    
    try {
        
        handler.snapToRoad()
    }catch (e :Exception){
        
        Log.e(handler.logTag, "onMyLocationChange: "+ (e.localizedMessage
            ?: ""))
    }
}
