/*
 * Error observer for route updates: it hides the binding's progress bar, then logs the error
 * message and the response code as two entries under one tag.
 */
package app.route.save

import android.util.Log
import android.view.View
import app.binding.ProgressRecyclerBaseBinding
import me.unique.map.unique.data.model.ResultError

internal class RouteUpdateErrorHandler(private val binding: ProgressRecyclerBaseBinding) :
    (ResultError) -> Unit {
    override fun invoke(error: ResultError) {
        binding.progressBar.visibility = View.GONE
        Log.e("Categories updateRoute", error.message)
        Log.e("Categories updateRoute", error.responseCode.toString())
    }
}
