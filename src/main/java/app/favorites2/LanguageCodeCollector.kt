/*
 * Copies each emitted language code, null included, into TranslationsManager.languageCode.
 */
package app.favorites2

import kotlinx.coroutines.flow.FlowCollector

class LanguageCodeCollector(private val manager: TranslationsManager) : FlowCollector<String?> {
    override suspend fun emit(newValue: String?) {
        manager.languageCode = newValue
    }
}
