/*
 * A suspend function object that resets SharedState.token and SharedState.memberId. Before that it
 * builds a cold DataStore flow of the stored member id. That flow swaps IOException read errors
 * for empty preferences and rethrows any other error.
 */
package app.base

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.emptyPreferences
import app.image.DataStoreKeys
import app.navigation.SharedState
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ResetProfileCoroutine(private val context: Context) : suspend () -> Unit {

    override suspend fun invoke() {
        // The preferences flow is built here but never collected
        val preferencesFlow = DataStoreKeys.getDataStore2(context).data
            .catch { exception ->
                if (exception is IOException) {
                    Log.e("PREFERENCE", "Error reading preferences", exception)
                    // With empty preferences every key lookup gives null, so the map step falls
                    // back to member id 0.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map { preferences ->
                val token = preferences[DataStoreKeys.token]
                val mobile = preferences[DataStoreKeys.mobile]
                val photo = preferences[DataStoreKeys.photo]
                val email = preferences[DataStoreKeys.email]
                val userName = preferences[DataStoreKeys.username]
                val name = preferences[DataStoreKeys.name]
                val password = preferences[DataStoreKeys.password]
                // A missing id becomes 0, and distinctUntilChanged drops repeats, so ids 5, 5, 7
                // would come out as 5, 7.
                val id = preferences[DataStoreKeys.memberId] ?: 0
                id
            }
            .distinctUntilChanged()

        // These resets do not wait on the flow above, since a cold flow does no work until it is
        // collected.
        SharedState.token = ""
        SharedState.memberId = 0
    }
}
