/*
 * Fetches blog categories for the view model and publishes them on the main dispatcher. A thrown
 * network error goes to handleApiError and ends the call early. An unsuccessful response is only
 * logged.
 */
package app.home

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BlogViewModel.loadBlogCategories() {
    val response = try {
        mapService.getBlogCategories()
    } catch (e: Throwable) {
        withContext(Dispatchers.Main) { handleApiError(e) }
        return
    }

    withContext(Dispatchers.Main) {

        try {
            if (response.isSuccessful) {
                Log.i("TAG", "getPlaceCategories: ${response.body()}")
                // The whole Response is published, not just its body, so observers must unwrap it
                // themselves.
                blogCategoriesLiveData.value = response
            } else {
                Log.i("TAG", "getPlaceCategories: ${response.raw().code}")
            }
        } catch (e: Throwable) {
            handleApiError(e)
        }
        // Runs after both branches, so the HTTP code is logged on success as well as on failure.
        Log.i("TAG", "getPlaceCategories: code ${response.raw().code}")
    }

}
