/*
 * Turns a language value into a language-change action, then fetches translations for it; a null
 * value falls back to the config projectKey in both steps.
 */
package app.store

import analytics.AppServices as AppStore
import kotlinx.coroutines.flow.FlowCollector

class IntentEmitter(private val store: app.store.AppStore) : FlowCollector<String?> {
    suspend fun emitIntent(intent: String?){
        val lang = if(intent != null){
            intent
        } else {
            // AppStore here is the imported AppServices alias, not the store field.
            val config = AppStore.
                connector.getConfig()
            config.projectKey
        }
        store.sendIntent(Action.AppLanguageChanged(lang))
        val connector = AppStore.connector
        connector.fetchTranslations(
            intent ?: connector.getConfig().projectKey
        ).collect(BooleanDiscard.instance)
    }

    override suspend fun emit(value: String?) {
        emitIntent(value)
    }
}
