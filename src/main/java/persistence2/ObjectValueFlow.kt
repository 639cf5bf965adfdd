/*
 * Turns the upstream Preferences flow into a flow of the String stored under the caller's key, one
 * emission per snapshot, null when the key is absent.
 */
package persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObjectValueFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) =
        upstream.collect { pref ->
            collector.emit(
                value = pref[stringPreferencesKey(key)]
            )
        }
}
