/*
 * Deletes a saved trail through the view model's map service when invoked, after first showing the
 * fragment's progress bar. The request runs on the IO dispatcher. Outcomes are written to the view
 * model's deleteResult and errorLiveData on the main thread, and thrown failures go to
 * handleApiError.
 */
package app.route.save

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.unique.map.unique.data.model.ResultDeleteRoute
import me.unique.map.unique.data.model.ResultError
import me.unique.map.unique.screen.main.save_route.ListRouteOsmFragment

/**
 * position is passed to deleteTrail unchanged and echoed back as routeId in both the success and
 * the failure result.
 */
class DeleteRouteAction(
    private val fragment: ListRouteOsmFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.viewModel.apply {
            // This scope is bound to the fragment's view, so the request and the LiveData updates
            // are cancelled when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                val response = try {
                    wayService.deleteTrail(position)
                } catch (throwable: Throwable) {
                    // When the request itself throws, the error goes to handleApiError and no
                    // deleteResult is published.
                    withContext(Dispatchers.Main) { handleApiError(throwable) }
                    return@launch
                }
                // LiveData.value must be set on the main thread, hence the switch. The try below
                // covers this block.
                withContext(Dispatchers.Main) {
                    try {
                        if (response.isSuccessful) {
                            deleteResult.value = ResultDeleteRoute(
                                result = true,
                                routeId = position,
                                responseCode = response.raw().code
                            )
                        } else{
                            // A non-success response publishes its error body text, or the empty
                            // default when there is no body, before the failed deleteResult.
                            // Because LiveData.value notifies observers synchronously,
                            // errorLiveData observers run first.
                            errorLiveData.value = ResultError(
                                message = response.errorBody()?.string().orEmpty(),
                                responseCode = response.raw().code
                            )
                            deleteResult.value = ResultDeleteRoute(
                                result = false,
                                routeId = position,
                                responseCode = response.raw().code
                            )
                        }
                    } catch (throwable: Throwable) {
                        // Catches failures raised while the response is being read, such as
                        // reading the error body stream.
                        handleApiError(throwable)
                    }
                }
            }
        }
    }
}
