/*
 * Loads the data for the new-place form and holds what the user picks in it. When it is created,
 * it fetches place categories and provinces from MapService on an IO thread and posts the results
 * to LiveData on the main thread. Errors from either request go to handleApiError.
 * SuggestionClickListener later sets the category and province ids and fills cities from the
 * loaded provinces. Both requests share one CompositeDisposable, which onCleared disposes so no
 * result arrives after the ViewModel is cleared.
 */
package app.aroundme.map

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import io.reactivex.disposables.CompositeDisposable

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import app.map.popup.FunctionConsumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.unique.map.unique.data.model.CategoryModel
import me.unique.map.unique.data.model.City
import me.unique.map.unique.data.model.Province

class AroundMeNewPlaceVM(var wayService: MapService) : ApiErrorViewModel() {
    var selectedProvinceId = 0
    var selectedCityId = 0
    var selectedCategoryId = 0

    sealed class SubmitState {
        object Initial : SubmitState()
        data class OnSubmitError(val message: String?) : SubmitState()
    }

    val disposables = CompositeDisposable()
    val events = LiveDataEvent<SubmitState>()

    val categories : MutableLiveData<List<CategoryModel>> = MutableLiveData()
    val provinces : MutableLiveData<List<Province>?> = MutableLiveData()

    val cities :  MutableLiveData<ArrayList<City>?> = MutableLiveData()

    init {
        viewModelScope.launch {
            // The requests start only after this 100 ms pause in viewModelScope, so if the
            // ViewModel is cleared first the coroutine is cancelled and nothing is fetched.
            delay(100)
            disposables.add(wayService!!.getPlaceCategories().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer({ result ->
                    val t = result as List<CategoryModel>
                    Log.d("slider:"  ,  t.toString())
                    // Titles are changed on the objects themselves, so a parent renamed earlier in
                    // the list passes on its already-prefixed title. Example: parent {id 1,
                    // "Food"} and child {parent_id 1, "Cafe"} give "Food، Cafe". The filter then
                    // drops every top-level category.
                    categories.value = t.map {
                        if (it.parent_id != null) {
                            // Prefix the parent category's title, when the parent is in the list
                            val parent = t.firstOrNull{ s-> s.id == it.parent_id }
                            if (parent != null) {
                                it.title = "${parent.title}، ${it.title}"
                            }
                            return@map it
                        } else return@map it

                    }.filter { it.parent_id!= null }
                } , 1) , FunctionConsumer({ t ->
                    handleApiError(t as Throwable)
                } , 2)))

            // This provinces list is the one SuggestionClickListener later searches to find a
            // province's cities.
            disposables.add(wayService!!.getProvinces("cities").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FunctionConsumer({ t ->
                    Log.d("provinces:"  ,  t.toString())
                    provinces.value = t as List<Province>?
                } , 3) , FunctionConsumer({ t ->
                    handleApiError(t as Throwable)
                } , 4)))

        }

    }

    /**
     * The part is built only when the Single is subscribed to; if createImagePart returns null,
     * the !! throws and the Single emits it as an error.
     */
    fun uploadImage(context: android.content.Context, uri: android.net.Uri?): io.reactivex.Single<okhttp3.MultipartBody.Part> =
        io.reactivex.Single.fromCallable { app.util.HashKeyGenerator.createImagePart(context, "image", uri)!! }

    override fun onCleared() {
        disposables.dispose()
    }
}
