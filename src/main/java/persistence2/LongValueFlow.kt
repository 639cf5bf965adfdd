/*
 * Turns the upstream Preferences flow into a flow of the Long stored under "deviceId", emitting
 * one value per snapshot and null while that key is absent.
 */
package persistence2

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LongValueFlow(
    private val upstream: Flow<Preferences>,
) : Flow<Long?> {

    val key = "deviceId"

    override suspend fun collect(collector: FlowCollector<Long?>) {
        upstream.collect { pref ->

            collector.emit(
                value = pref[
                    longPreferencesKey(key)
                ]
            )
        }
    }
}
