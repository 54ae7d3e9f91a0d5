package app.image

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * The key strings are what is persisted. Renaming a string or changing a key's type leaves earlier
 * saved values unreadable.
 */
val speakerMode = booleanPreferencesKey("SpeakerMode")
val speaker = intPreferencesKey("SpeakerSelection")
val updateApp = booleanPreferencesKey("updateApp");
val rasterTileSource = stringPreferencesKey("rasterTileSource")
val hashKey = stringPreferencesKey("hashKey")
val verificationKey = stringPreferencesKey("verificationKey")
val token = stringPreferencesKey("token")
val mobile = stringPreferencesKey("mobile")
val name = stringPreferencesKey("name")
val username = stringPreferencesKey("username")
val email = stringPreferencesKey("email")
val photo = stringPreferencesKey("photo")
val password = stringPreferencesKey("password")
/**
 * The stored name differs from the property name, and only the string matters on disk.
 */
val memberId = intPreferencesKey("member_id")
val lastSearch = stringPreferencesKey("search_suggestions")

val latLast = doublePreferencesKey("latLast")
val lonLast = doublePreferencesKey("lonLast")

val savedDay = intPreferencesKey("savedDay")
val savedYear = intPreferencesKey("savedYear")

/**
 * The delegate must be declared once per file name, because two DataStores on the same file are
 * not allowed.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "way_DataStore")
