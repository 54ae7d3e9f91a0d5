/*
 * Success callback for the offline-map category request. It logs the received list and posts it,
 * cast to OffLineMapCategory items, to the view model's LiveData.
 */
package app.offlinemap

import android.util.Log
import kotlin.jvm.internal.Lambda
import me.unique.map.unique.data.model.OffLineMapCategory

class CitiesLoadHandler(
    private val viewModel: CitiesViewModel
) : Lambda<Unit>(1), (ArrayList<*>) -> Unit {
    override fun invoke(result: ArrayList<*>) {
        Log.i("TAG", "getCitiesCategory: result $result")
        viewModel.offlineMapCategories.postValue(result as ArrayList<OffLineMapCategory>)
    }
}
