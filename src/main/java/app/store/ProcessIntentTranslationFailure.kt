/*
 * On a translation failure, logs it and resets the app language to the config projectKey.
 */
package app.store

import analytics.AppServices as AppStore

class ProcessIntentTranslationFailure(private val store: app.store.AppStore) {
    suspend operator fun invoke(){
        println("translations: i18 failed !!!!!!")
        store.sendIntent(
            Action.AppLanguageChanged(AppStore.
            connector.getConfig().projectKey))
    }
}
