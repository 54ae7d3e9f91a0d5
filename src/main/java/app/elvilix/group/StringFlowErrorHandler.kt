package app.elvilix.group

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Read errors fall back to empty preferences, anything else is rethrown
private class StringFlowErrorHandler {
    /**
     * Emitting empty preferences lets collectors go on with missing-key defaults instead of
     * failing on read errors.
     */
    suspend operator fun invoke(collector: FlowCollector<Preferences>, throwable: Throwable) {
        if (throwable is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw throwable
        }
    }
}
