/*
 * Holds state for saving and listing routes: LiveData fields that fragments observe, a remote map
 * service that creates and deletes trails, and a local repository of route categories. Each Rx
 * chain works on the IO scheduler and delivers on the Android main thread, where LiveData values
 * are set directly. Every subscription is collected in one CompositeDisposable that is cleared in
 * onCleared. Two suspend helpers take one-off reads from a DataStore preferences file.
 */
package app.route.save

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.base.ApiErrorViewModel
import app.util.LiveDataEvent
import app.data.repository.RouteCategoriesRepository
import app.image.DataStoreKeys.getDataStore2
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.model.ResultDeleteRoute
import me.unique.map.unique.data.model.ResultError
import me.unique.map.unique.data.model.RouteResponse

class SaveRouteOsmViewModel(
    val wayService: MapService,
    val dao: RouteCategoriesRepository,
) : ApiErrorViewModel() {

    var lastLocation = MutableLiveData<Location>()
    var deleteResult = MutableLiveData<ResultDeleteRoute>()
    var errorLiveData = MutableLiveData<ResultError>()
    var routeLiveData = MutableLiveData<RouteResponse>()
    var routeItemLiveData = MutableLiveData<RouteCategoriesEntity.RouteItem>()
    var routeItemsLiveData: MutableLiveData<List<RouteCategoriesEntity.RouteItem>> =
        MutableLiveData()
    var categoriesLiveData = MutableLiveData<List<RouteCategoriesEntity>>()
    /**
     * Each category emission appends to this list rather than replacing it, unlike
     * categoriesLiveData, which holds only the latest list.
     */
    var routeCategories = arrayListOf<RouteCategoriesEntity>()

    val disposables = CompositeDisposable()

    sealed class SaveRouteEvent

    val eventSubject = LiveDataEvent<SaveRouteEvent>()

    /**
     * clear() disposes every pending subscription so no callback sets LiveData after clearing, and
     * the container stays reusable.
     */
    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Takes only the first snapshot of the preferences flow, so this is a single read rather than
     * an updating value; a missing key yields 0.0.
     */
    suspend fun readLastDouble(context: Context, key: Preferences.Key<Double>): Double {
        val preferences = getDataStore2(context).data.first()
        return preferences[key] ?: 0.0
    }

    /**
     * This is the same one-shot read for strings; a missing key yields the empty default.
     */
    suspend fun readRasterTileSource(context: Context, key: Preferences.Key<String>): String {
        val preferences = getDataStore2(context).data.first()
        return preferences[key] ?: ""
    }


    init {
    // load the saved route categories after a short delay
        viewModelScope.launch {
            // The delay runs in viewModelScope, but the Rx subscription started afterwards is
            // owned by disposables rather than the coroutine, so it lasts until onCleared.
            delay(300)
            dao.observeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        categoriesLiveData.value = it
                        routeCategories.addAll(it)
                    },
                    {
                        Log.e("getPlaces",it.localizedMessage ?: "")
                    }
                )
                .also { disposables.add(it) }
        }
    }

    /**
     * Creates a trail remotely. On success the RouteResponse goes to routeLiveData; on failure the
     * error is both sent to handleApiError and published to errorLiveData.
     */
    fun saveNewRoute(name: String, routePoints: String, time: Long?, type: Int) {
        Log.i("SaveRouteOsmVM", "newRoute: ")

        wayService.createTrail(name, routePoints, time, type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    routeLiveData.value = it
                },
                {
                    handleApiError(it)
                    Log.i("SaveRouteOsmVM", "newRoute: ${it.message}")
                    Log.i("SaveRouteOsmVM", "newRoute: ${it.fillInStackTrace()}")
                    Log.i("SaveRouteOsmVM", "newRoute: ${it.localizedMessage}")
                    // The response code is 0 because this error path has no HTTP response to read
                    // a code from.
                    errorLiveData.value = ResultError(it.localizedMessage ?: it.toString(), 0)
                    Log.e("getPlaces",it.localizedMessage?: "")
                },
            )
            .also { disposables.add(it) }
    }

    /**
     * Passes the list and position to the repository's insertRoutes. On completion the same list
     * is published to routeItemsLiveData, and errors are only logged.
     */
    fun deleteRoute(trails: List<RouteCategoriesEntity.RouteItem>,position: Int) {
        dao.insertRoutes(trails, position)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("deleteRoute", "inserted successfully: ${trails.size} at $position")
                routeItemsLiveData.value = trails
            }, {
                Log.e("deleteRoute", it.localizedMessage ?: "")
            })
            .also { disposables.add(it) }
    }


}
