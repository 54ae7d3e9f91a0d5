package app.route.save

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.model.ResultDeleteRoute
import me.unique.map.unique.data.model.ResultError
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

class DeleteRouteAction(
    private val fragment: ListRouteOsmFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // The progress bar is shown before the request starts.
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.apply {
            // This scope is not bound to the fragment, so the request and the LiveData updates
            // still run after the fragment is destroyed.
            CoroutineScope(Dispatchers.IO).launch {
                val response = wayService.deleteTrail(position)
                // LiveData.value must be set on the main thread, hence the switch. The try covers
                // only this block.
                withContext(Dispatchers.Main) {
                    try {
                        // isSuccessful is true for status codes 200 to 299.
                        if (response.isSuccessful) {
                            deleteResult.value = ResultDeleteRoute(
                                result = true,
                                routeId = position,
                                responseCode = response.raw().code
                            )
                        } else{
                            // The error is posted before the failed deleteResult, so observers of
                            // errorLiveData receive it first. Both carry the raw status code, e.g.
                            // 404.
                            errorLiveData.value = ResultError(
                                message = response.errorBody().toString(),
                                responseCode = response.raw().code
                            )
                            deleteResult.value = ResultDeleteRoute(
                                result = false,
                                routeId = position,
                                responseCode = response.raw().code
                            )
                        }
                    } catch (throwable: Throwable) {
                        handleApiError(throwable)
                    }
                }
            }
        }
    }
}
