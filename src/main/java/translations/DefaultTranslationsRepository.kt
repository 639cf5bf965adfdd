/*
 * Links a translation service to a persistence source. Fetching first stores the language and then
 * the translated result, and the two streams re-emit the persisted state flows. The
 * available-languages JSON and the stored language pass straight through to the persistence
 * source.
 */
package translations

import app.network.TranslationService
import repository.TranslationsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import persistence2.DefaultTranslationPersistenceSource

class DefaultTranslationsRepository(
    private val translationService: TranslationService,
    private val defaultTranslationsPersistenceSource: DefaultTranslationPersistenceSource
) : TranslationsRepository {
    /**
     * The language is stored before the translation request, so a failing translate call leaves
     * the new language stored with the old translations.
     */
    override suspend fun fetchTranslations(value: String) {
        defaultTranslationsPersistenceSource.storeTranslationLanguage(value)
        defaultTranslationsPersistenceSource.storeTranslations(translationService.translate(value))
    }

    override fun translationsStream(): Flow<String> = flow {
        // The flow is cold: collecting of translationsState starts only when a consumer collects,
        // and each consumer gets its own collection.
        defaultTranslationsPersistenceSource.translationsState.collect { emit(it) }
    }

    override fun translationLanguageStream(): Flow<String> = flow {
        // Null languages are skipped, so collectors only ever see a language that has been set.
        defaultTranslationsPersistenceSource.translationLanguageState.collect { it?.let { emit(it) } }
    }

    override suspend fun storeJson(
        value: JsonObject
    ) {
        defaultTranslationsPersistenceSource.storeAvailableLanguages(value)
    }

    override suspend fun loadJson(): JsonObject? =
        defaultTranslationsPersistenceSource.getAvailableLanguages()

    /**
     * Returns the stored translation language, the same value that fetchTranslations writes first.
     */
    override suspend fun loadString(): String? =
        defaultTranslationsPersistenceSource.getTranslationLanguage()

}
