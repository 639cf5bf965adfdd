/*
 * Returns a cold flow that fetches translations for the given language code after the
 * translation-language case emits.
 */
package app.store

import app.di.ServiceLocator
import app.translations.cases.invoke
import app.translations.cases.GetTranslationLanguageCase
import appcontainer.AppComponent
import kotlinx.coroutines.flow.flow

fun AppComponent.setDefaultLanguage(
    languageCode: String,
) = flow<Boolean> {
    val cacheRepository = ServiceLocator.provideStorageBackend(
        context = getApplication(),
        project = getConfig(),
        fileAccess = getAnalytics()
    )
    // The emitted language is ignored. Each emission starts a nested fetchTranslations collection
    // that finishes before the next emission is handled.
    GetTranslationLanguageCase(cacheRepository)().collect { _ ->
        fetchTranslations(languageCode).collect {
            emit(true)
        }
    }
}
