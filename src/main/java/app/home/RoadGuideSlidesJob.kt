/*
 * Fetches slides of type 4 and, on the main dispatcher, publishes the body of a successful
 * response to slideItemsLiveData. An unsuccessful response is only logged.
 */
package app.home

import navmodel.HomeVM as HomeVm

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun HomeVm.loadRoadGuideSlides() {
    // This call is outside any try, so an exception it throws goes to the caller rather than to
    // handleApiError.
    val response = mapService.getSlidesByType(type = 4)

    withContext(Dispatchers.Main) {
        try {
            if (response.isSuccessful()) {
                Log.i("TAG", "getRoadGuideSlides: ${response.body()}")
                slideItemsLiveData.value = response.body()
            } else {
                Log.i("TAG", "getRoadGuideSlides: ")
            }
        } catch (e: Throwable) {
            handleApiError(e, null)
        }
    }
}
