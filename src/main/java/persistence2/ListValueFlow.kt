/*
 * Maps each preferences snapshot from upstream to the string stored under key, or null when it is
 * absent, emitting once for every snapshot even when the value is unchanged.
 */
package persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListValueFlow(
    private val upstream: Flow<Preferences>,
    val key: String
) : Flow<String?> {


    override suspend fun collect(collector: FlowCollector<String?>) {
        upstream.collect { it ->
            val preferencesKey = stringPreferencesKey(key)
            val value = it[preferencesKey]
            collector.emit(value)
        }
    }
}
