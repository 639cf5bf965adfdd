package app.store

import app.core.AppStore

class ProcessIntentTranslationFailure(private val store: IntentHandlingAuthStore) {
    suspend operator fun invoke(){
        println("translations: i18 failed !!!!!!")
        // Falls back to the project key as the app language.
        store.sendIntent(
            Action.AppLanguageChanged(AppStore.
            connector.getConfig().projectKey))
    }
}
