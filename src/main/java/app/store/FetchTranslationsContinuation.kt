/*
 * Returns a cold flow that, when collected, builds the storage backend, runs FetchTranslationsCase
 * for the language code and emits true for every value that case emits.
 */
package app.store

import app.di.ServiceLocator
import app.translations.cases.FetchTranslationsCase
import app.translations.cases.invoke
import appcontainer.AppComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun AppComponent.fetchTranslations(languageCode: String): Flow<Boolean> = flow {
    ServiceLocator.provideStorageBackend(
        getApplication(), getConfig(), getAnalytics()
    ).let { cacheRepository ->
        FetchTranslationsCase(cacheRepository).let { case ->
            case(languageCode).collect {
                emit(true)
            }
        }
    }
}
