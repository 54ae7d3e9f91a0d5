/*
 * Splash-screen view model that works out the login state when it is created and at once starts
 * loading offline-map categories from the server. Network and Room calls are RxJava streams that
 * run on the io scheduler and deliver on the main thread. All of them are held in one
 * CompositeDisposable so they can be ended together. Results reach the UI through LiveDataEvent
 * fields. The DataStore helpers read and write single int or string preferences through coroutines
 * and Flow.
 */
package me.unique.map.unique.screen.splash

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.api.MapService
import app.api.NeshanApi
import app.base.ApiErrorViewModel
import app.data.repository.CitiesCategoryRepository
import app.navigation.SharedState
import app.image.dataStore2
import app.util.LiveDataEvent
import app.splash.hashkey.HashKeyErrorHandler
import app.splash.hashkey.HashKeySaveHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import me.unique.map.unique.data.database.entity.CitiesCategoryEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import me.unique.map.unique.data.model.HashKeyModel
import me.unique.map.unique.data.model.OffLineMapCategory
import java.io.IOException

class SplashViewModel(
    private val wayService: MapService,
    private val wayServerService: NeshanApi,
    private val categoryDao: CitiesCategoryRepository,

    ) : ApiErrorViewModel() {


    val authState = LiveDataEvent<AuthState>()
    val hashKey = LiveDataEvent<HashKeyModel>()
    val offlineMapCategories = LiveDataEvent<List<OffLineMapCategory>>()

    /**
     * Holds every subscription started here, so onCleared can end them all at once when the view
     * model goes away.
     */
    private val disposables = CompositeDisposable()

    private var isLogin = false

    init {


        // Either a nonzero member id or a non-empty token is enough to count as logged in; for
        // example, member id 0 with token "abc" still sets isLogin to true.
        if (SharedState.memberId != 0 || SharedState.token.isNotEmpty()) {
            isLogin = true
        }

        // Set during init, so an observer sees the auth state as soon as it attaches; the category
        // download starts in the same step without waiting for the UI.
        authState.value = AuthState.Authenticate(isLogin)
        getOfflineMapCategories()
    }

    /** Asks the server for a new hash key; the result arrives through [hashKey]. */
    fun getHashKey() {
        disposables.add(
            wayServerService.getHashKey()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(HashKeySaveHandler(this), HashKeyErrorHandler(this))
        )
    }

    /** Offline-map categories with their maps, for the splash to cache in Room. */
    private fun getOfflineMapCategories() {
        disposables.add(
            wayService.getOfflineMapCategories("offlineMaps")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ offlineMapCategories.value = it }, { handleApiError(it) })
        )
    }

    /**
     * Success is ignored, and a failed insert goes to the same handleApiError used for network
     * errors.
     */
    fun insert(entity: CitiesCategoryEntity) {
        disposables.add(
            categoryDao.insert(entity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { handleApiError(it) })
        )
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Emits the stored int for the key, or 0 when the key is absent or reading failed with an
     * IOException; every new preferences snapshot produces a new value.
     */
    fun getIntFlow(context: Context, key: Preferences.Key<Int>): Flow<Int> = context.dataStore2.data
        .catch {
            // read failures fall back to empty preferences, anything else propagates
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }

        }.map { preferences ->
            preferences[key] ?: 0
        }

    /**
     * Works the same way as getIntFlow for strings, falling back to empty text.
     */
    fun getStringFlow(context: Context, key: Preferences.Key<String>): Flow<String> = context.dataStore2.data
        .catch {
            if (it is IOException) {
                emit(emptyPreferences())
            } else {
                throw it
            }

        }.map { preferences ->
            preferences[key] ?: ""
        }

    /**
     * edit suspends until the change is written, after which collectors of the matching flow
     * receive the new value.
     */
    suspend fun setIntDataStore(context: Context, key: Preferences.Key<Int>, value: Int) {
        context.dataStore2.edit { preferences ->
            preferences[key] = value
        }
    }

    suspend fun setStringDataStore(context: Context, key: Preferences.Key<String>, value: String) {
        context.dataStore2.edit { preferences ->
            preferences[key] = value
        }
    }


    sealed class AuthState {
        /**
         * Carries the login flag worked out in init.
         */
        data class Authenticate(var isAuthenticated: Boolean) : AuthState()
        object UnauthenticatedState : AuthState()
    }

}
