/*
 * Turns each preferences snapshot into the boolean stored under isNewsLetterFirstOpen, or null if
 * it was never set, emitting once for every snapshot without dropping repeats.
 */
package persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NewsLetterFirstOpenFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {

    private val key = "isNewsLetterFirstOpen"

    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect { it ->
            val value = it[booleanPreferencesKey(key)]
            collector.emit(value)
        }
    }
}
