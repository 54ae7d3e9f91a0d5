package app.elvilix.group

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each preferences snapshot from upstream to the string stored under the key, with one
 * emission per upstream emission.
 */
private class StringFlowMapper(
    private val upstream: Flow<Preferences>,
    private val key: Preferences.Key<String>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(StringFlowCollector(collector, key))
    }
}

// Emits the stored value for the key, or an empty string when it is missing
private class StringFlowCollector(
    private val downstream: FlowCollector<String>,
    private val key: Preferences.Key<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[key] ?: "")
    }
}
