/*
 * Fetches app update information and, on the main dispatcher, publishes the body of a successful
 * response to updateAppVersionLiveData.
 */
package app.home

import navmodel.HomeVM as HomeVm

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeVm.loadUpdateAppVersion() {
    // An exception thrown here is not caught in this function and goes to the caller.
    val response = mapService.getAppUpdate()

    withContext(Dispatchers.Main) {
        try {
            if (response.isSuccessful()) {
                updateAppVersionLiveData.value = response.body()
            } else {
                Log.i("TAG", "getRoadGuideSlides: ")
            }
        } catch (e: Throwable) {
            handleApiError(e, null)
        }
    }

}
