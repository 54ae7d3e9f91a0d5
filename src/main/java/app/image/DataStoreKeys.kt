/*
 * Holds the typed preference keys and one Preferences DataStore stored under the name
 * "way_DataStore". Every accessor here returns that same delegated store: both DataStoreKeys
 * methods, dataStore2 and the top-level getDataStore2. Each alias field is the same key object as
 * its original. @JvmField and @JvmStatic let Java use them as static members.
 */
package app.image

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

object DataStoreKeys {
    @JvmField val speakerMode = booleanPreferencesKey("SpeakerMode")
    @JvmField val speaker = intPreferencesKey("SpeakerSelection")
    @JvmField val updateApp = booleanPreferencesKey("updateApp");
    @JvmField val rasterTileSource = stringPreferencesKey("rasterTileSource")
    @JvmField val hashKey = stringPreferencesKey("hashKey")
    @JvmField val verificationKey = stringPreferencesKey("verificationKey")
    @JvmField val token = stringPreferencesKey("token")
    @JvmField val mobile = stringPreferencesKey("mobile")
    @JvmField val name = stringPreferencesKey("name")
    @JvmField val username = stringPreferencesKey("username")
    @JvmField val email = stringPreferencesKey("email")
    @JvmField val photo = stringPreferencesKey("photo")
    @JvmField val password = stringPreferencesKey("password")
    @JvmField val memberId = intPreferencesKey("member_id")
    @JvmField val lastSearch = stringPreferencesKey("search_suggestions")

    @JvmField val latLast = doublePreferencesKey("latLast")
    @JvmField val lonLast = doublePreferencesKey("lonLast")

    @JvmField val savedDay = intPreferencesKey("savedDay")
    @JvmField val savedYear = intPreferencesKey("savedYear")

    // Names other callers use for the same keys.
    @JvmField val HOME_STATE = rasterTileSource
    /**
     * HOME_STATE, RASTER_TILE_SOURCE and tileServerUrl all store under "rasterTileSource", so each
     * reads what any of them last wrote.
     */
    @JvmField val RASTER_TILE_SOURCE = rasterTileSource
    @JvmField val tileServerUrl = rasterTileSource
    @JvmField val SAVED_YEAR = savedYear
    @JvmField val SAVED_DAY = savedDay
    /**
     * SEARCH_QUERY is the hashKey entry and SELECTED_CATEGORY is the token entry, so a write
     * through an alias replaces the value under the original name.
     */
    @JvmField val SEARCH_QUERY = hashKey
    @JvmField val SELECTED_CATEGORY = token
    @JvmField val lastLatitude = latLast
    @JvmField val lastLongitude = lonLast

    @JvmStatic fun getDataStore(context: Context): DataStore<Preferences> = context.dataStore
    @JvmStatic fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
}

/**
 * The delegate caches one DataStore for this name, so every Context receiver gets the same
 * instance.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "way_DataStore")

/** The same store as [dataStore], under the name most callers use. */
@get:JvmName("dataStore2")
val Context.dataStore2: DataStore<Preferences> get() = dataStore

fun getDataStore2(context: Context): DataStore<Preferences> = context.dataStore
