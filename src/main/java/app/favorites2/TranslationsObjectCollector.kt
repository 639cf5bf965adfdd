/*
 * Stores each emitted JsonObject, null included, as the manager's translationsObject, which backs
 * its name and jsonConfig.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.JsonObject

class TranslationsObjectCollector(private val manager: TranslationsManager) : FlowCollector<JsonObject?> {
    override suspend fun emit(newValue: JsonObject?) {
        manager.translationsObject = newValue
    }
}
