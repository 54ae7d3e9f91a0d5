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

    private val disposables = cd.a_2(0)

    private var isLogin = false

    init {


        // Login state comes only from SharedState: a non-zero location request code or any
        // selected category counts as logged in, otherwise it stays false.
        if (SharedState.locationRequestCode != 0 || SharedState.selectedCategory.isNotEmpty()) {
            isLogin = true
        }

        // Set once at construction, so observers receive the state decided from SharedState at
        // that moment.
        authState.value = AuthState.Authenticate(isLogin)
    }

    override fun onCleared() {
        disposables.a()
    }

    /**
     * An absent key reads as 0, so a stored 0 and a missing value look the same.
     */
    fun Context.getIntFlow(key: Preferences.Key<Int>): Flow<Int> = dataStore2.data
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
     * An absent key reads as an empty string, the same as a stored empty value.
     */
    fun Context.getStringFlow(key: Preferences.Key<String>): Flow<String> = dataStore2.data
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
     * Writes go to the same dataStore2 the flows above read, so collectors receive the new value.
     */
    suspend fun Context.setIntDataStore(key: Preferences.Key<Int>, value: Int) {
        dataStore2.edit { preferences ->
            preferences[key] = value
        }
    }

    suspend fun Context.setStringDataStore(key: Preferences.Key<String>, value: String) {
        dataStore2.edit { preferences ->
            preferences[key] = value
        }
    }


    sealed class AuthState {
        data class Authenticate(var isAuthenticated: Boolean) : AuthState()
        object UnauthenticatedState : AuthState()
    }

}
