/*
 * Provides one lazily built Preferences DataStore per delegate instance to any Context property
 * that uses it. The first getValue call builds the store from the application context, the list
 * from produceMigrations, the given scope and a DataStoreFileFactory that names the file. Every
 * later call returns that cached store.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val fileName: String,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    private val lock = Any()

    @Volatile
    private var cachedStore: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        // Double-checked locking: the unlocked read handles the common case, and the null check
        // inside the lock stops a second racing thread from building a second store.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // Only the application context is passed on, so the store does not hold the
                // Context that happened to make the first call.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                cachedStore = PreferenceDataStoreFactory.create(
                    migrations = migrations,
                    scope = scope,
                    produceFile = DataStoreFileFactory(applicationContext,this)
                )
            }

            cachedStore!!
        }
    }
}
