/*
 * A flow collector that ignores each emitted value and reports LanguageChanged with its fixed
 * language, once per emission.
 */
package app.navigation2

import kotlinx.coroutines.flow.FlowCollector

internal class LanguageEmitter<T>(
    private val language: String,
    private val callback: (LanguageAction) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        callback(LanguageAction.LanguageChanged(language))
    }
}
