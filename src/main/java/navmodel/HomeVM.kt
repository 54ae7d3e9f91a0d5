/*
 * HomeVM backs the home screen by loading server data and reading or writing DataStore
 * preferences. On construction it reads the selected direction category, waits 300 ms and then
 * starts three server requests that run side by side; each result is sent to its own
 * LiveDataEvent. The DataStore helpers read and write Boolean, Double, String and Int values
 * through DataStoreKeys.getDataStore2. Every Rx subscription is kept in disposables and cancelled
 * in onCleared, and Rx and coroutine failures both end in handleApiError.
 */
package navmodel

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.viewModelScope
import app.api.MapService
import app.api.NeshanApi
import app.base.ApiErrorViewModel
import app.data.repository.CitiesCategoryRepository
import app.data.repository.RouteCategoriesRepository
import app.data.repository.UpdateAppRepository
import app.image.DataStoreKeys
import app.util.LiveDataEvent
import io.reactivex.android.schedulers.AndroidSchedulers.mainThread
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers.io
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.io.IOException
import me.unique.map.unique.data.database.entity.RouteCategoriesEntity
import me.unique.map.unique.data.database.entity.UpdateApp
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.data.model.RasterTileSource
import me.unique.map.unique.data.model.RoadSignSection
import me.unique.map.unique.data.model.SlideItem
import me.unique.map.unique.data.model.TrailCategories
import me.unique.map.unique.data.model.UpdateAppVersionModel
import app.home.loadUpdateAppVersion

class HomeVM(
    val wayService: MapService,
    val wayServerService: NeshanApi,
    val categoryDao: CitiesCategoryRepository,
    val updateAppDao: UpdateAppRepository,
    val directionCategoryDao: RouteCategoriesRepository
) : ApiErrorViewModel() {
    /**
     * Every Rx subscription is added here so that onCleared can cancel it, which stops server and
     * database work from outliving the model.
     */
    val disposables = CompositeDisposable()
    /**
     * Passed to viewModelScope.launch in syncData, so an uncaught coroutine failure goes to
     * handleApiError instead of crashing the app.
     */
    private val exceptionHandler = HomeExceptionHandler(this)
    val coroutineExceptionHandler: CoroutineExceptionHandler get() = exceptionHandler
    val mapService: MapService get() = wayService

    val stateLiveData = LiveDataEvent<HomeState>()
    val hashKeyLiveData = LiveDataEvent<HashKeyModel>()
    val slideItemsLiveData = LiveDataEvent<List<SlideItem>>()

    val updateAppVersionLiveData = LiveDataEvent<UpdateAppVersionModel>()
    val roadSignSectionLiveData = LiveDataEvent<RoadSignSection>()
    val rasterTileSourceLiveData = LiveDataEvent<RasterTileSource>()
    val categoryCount = LiveDataEvent<Int>()
    val trailCategoriesLiveData = LiveDataEvent<List<TrailCategories>>()
    /**
     * Set once in init from getSelectedCategory; nothing shown here refreshes it afterwards.
     */
    var directionCategoryCount: Int

    // The names the home screen observes these events by.
    val messageEvent get() = stateLiveData
    /**
     * Each alias returns the same LiveDataEvent instance, so sends on the underlying field reach
     * observers of either name.
     */
    val userEvent get() = roadSignSectionLiveData
    val hashKeyEvent get() = hashKeyLiveData
    val versionEvent get() = updateAppVersionLiveData
    val errorEvent get() = trailCategoriesLiveData
    val configEvent get() = rasterTileSourceLiveData

    init {

        categoryDao.observeCount()
        // Read synchronously while the model is being constructed, before any coroutine starts.
        directionCategoryCount = directionCategoryDao.getSelectedCategory()

        viewModelScope.launch (){
            // The launch is in viewModelScope, so if the model is cleared within these 300 ms the
            // requests never start.
            delay(300)
            sendRequestToServer()
        }

    }

    sealed class HomeState

    // region DataStore Boolean
    suspend fun setUpdateDataStore(context: Context, key: Preferences.Key<Boolean>, value: Boolean) {
        // edit runs the block as one atomic read-modify-write and suspends until the value is
        // saved.
        DataStoreKeys.getDataStore2(context).edit {
            it[key] = value
        }
    }


    suspend fun updateDataStore(
        context: Context, key: Preferences.Key<Boolean>, ): Boolean {
        val preferences = DataStoreKeys.getDataStore2(context).data.first()
        // A key that was never written reads as true, so an unset flag counts as enabled; for
        // example, a fresh install returns true here.
        return preferences[key] ?: true
    }
    //  endregion

    // region DataStore Double
    suspend fun lastDataStore(
        context: Context, key: Preferences.Key<Double>,
    ): Double {
        val preferences = DataStoreKeys.getDataStore2(context).data.first()
        // A missing key reads as 0.0, which cannot be told apart from a stored zero.
        return preferences[key] ?: 0.0

    }
    // endregion

    fun getStringFlowLiveData(context: Context, key: Preferences.Key<String>): Flow<String> =
        getStringFlow(context, key)

    fun getIntFlowLiveData(context: Context, key: Preferences.Key<Int>): Flow<Int> =
        getIntFlow(context, key)

    /**
     * Delegates to updateDataStore, so it keeps the same default of true for a missing key.
     */
    suspend fun getBooleanDataStore(context: Context, key: Preferences.Key<Boolean>): Boolean =
        updateDataStore(context, key)

    // region DataStore String
    fun getStringFlow(context: Context, key: Preferences.Key<String>): Flow<String> {
        // Each collector gets the current value first and then a new value after every later write
        // to the store.
        return DataStoreKeys.getDataStore2(context)
            .data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    // On a read IOException, empty preferences are emitted so the map below yields
                    // "" instead of failing the flow; any other exception still propagates to the
                    // collector.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { prefs -> prefs[key] ?: "" }
    }

    suspend fun setStringDataStore(context: Context, dataStoreKey: Preferences.Key<String>, dataStoreInput: String) {
        DataStoreKeys.getDataStore2(context).edit {
            it[dataStoreKey] = dataStoreInput
        }
    }
    // endregion

    // region DataStore Int
    fun getIntFlow(context: Context, key: Preferences.Key<Int>): Flow<Int> {
        // Works like getStringFlow, but a missing key or a failed read yields 0.
        return DataStoreKeys.getDataStore2(context)
            .data
            .catch { exception ->
                // dataStore.data throws an IOException when an error is encountered when reading data
                if (exception is IOException) {
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { prefs -> prefs[key] ?: 0 }
    }

    suspend fun setIntDataStore(context: Context, dataStoreKey: Preferences.Key<Int>, dataStoreInput: Int) {
        DataStoreKeys.getDataStore2(context).edit {
            it[dataStoreKey] = dataStoreInput
        }
    }
    // endregion

    // region DirectionCategory
    fun insertDirectionCategory(directionCategoryEntity: RouteCategoriesEntity){
        // Inserts on the io scheduler and delivers the result on the main thread; success runs
        // DirectionCategoryInsertHandler and failure goes to handleApiError.
        disposables.add(directionCategoryDao.insert(directionCategoryEntity)
            .subscribeOn(io()).observeOn(mainThread())
            .subscribe(DirectionCategoryInsertHandler(directionCategoryEntity), { handleApiError(it) }))
    }

    class DirectionCategoryInsertHandler(private val directionCategoryEntity: RouteCategoriesEntity) : Action {
        override fun run() {

        }
    }

    // endregion

    // region *******  requests to the server

    // region server request
    /** The app-update check of the home sync; the other sync requests start with the model. */
    fun syncData() {
        // Runs in viewModelScope, so it is cancelled when the model is cleared, and any failure
        // reaches exceptionHandler.
        viewModelScope.launch(exceptionHandler) { loadUpdateAppVersion() }
    }

    /** Asks the server for a new hash key; the result arrives through [hashKeyEvent]. */
    fun getHashKey() {
        // The request runs on io, the key is sent on the main thread, and the subscription is
        // tracked for cancellation in onCleared.
        disposables.add(
            wayServerService.getHashKey()
                .subscribeOn(io()).observeOn(mainThread())
                .subscribe({ hashKeyLiveData.send(it) }, { handleApiError(it) })
        )
    }

    /**
     * The three requests are independent and run at the same time, so their results can arrive in
     * any order. When one fails, it reports to handleApiError and the others carry on.
     */
    private fun sendRequestToServer() {
        // region  roads
        disposables.add(
            wayService.getRoadSignSection()
                .subscribeOn(io()).observeOn(mainThread())
                .subscribe({ roadSignSectionLiveData.send(it) }, { handleApiError(it) })
        )
        // endregion

        // region RasterTileSource
        disposables.add(
            wayService.getRasterTileSource()
                .subscribeOn(io()).observeOn(mainThread())
                .subscribe({ rasterTileSourceLiveData.send(it) }, { handleApiError(it) })
        )
        // endregion

        // region TrailCategories
        disposables.add(
            wayService.getTrailCategories("memberTrails")
                .subscribeOn(io()).observeOn(mainThread())
                .subscribe({ trailCategoriesLiveData.send(it) }, { handleApiError(it) })
        )
        // endregion
    }
    // endregion

    fun submitForceUpdate(updateAppEntity: UpdateApp) {
        // Saves the four update fields from the entity; success needs no further action, and a
        // failure goes to handleApiError.
        disposables.add(
            updateAppDao.save(
                updateAppEntity.force_update_activate,
                updateAppEntity.last_version_code,
                updateAppEntity.latest_version_name,
                updateAppEntity.force_update_message
            )
                .subscribeOn(io())
                .observeOn(mainThread())
                .subscribe({
                }, { handleApiError(it) })
        )
    }


    // endregion

    override fun onCleared() {
        // clear() disposes every tracked subscription but, unlike dispose(), leaves the container
        // usable.
        disposables.clear()
    }


    /**
     * Bridges coroutine failures into the same error path that the Rx subscriptions use.
     */
    class HomeExceptionHandler(private val viewModel: HomeVM) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Called only for exceptions that no coroutine catches itself; cancellation exceptions
            // do not reach it.
            viewModel.handleApiError(exception)
        }
    }


}
