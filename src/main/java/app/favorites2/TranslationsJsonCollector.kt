/*
 * Parses each emitted string as JSON into the manager's translationsElement; malformed text throws
 * from emit.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.json.Json

class TranslationsJsonCollector(private val manager: TranslationsManager) : FlowCollector<String> {
    override suspend fun emit(newValue: String) {
        manager.translationsElement = Json.parseToJsonElement(newValue)
    }
}
