/*
 * Builds the Context property delegate that exposes a Preferences DataStore.
 */
package datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty

/**
 * By default there are no migrations, and the IO scope uses a SupervisorJob so one failed child
 * does not cancel the rest. Each call creates a new delegate with its own cached store, so declare
 * it once per file.
 */
public fun dataStore(
    fileName: String,
    produceMigrations: (Context) -> List<DataMigration<Preferences>> = {
        listOf()
    },
    scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
): ReadOnlyProperty<Context, DataStore<Preferences>> {
    return DataStoreDelegate(fileName,produceMigrations,scope)
}
