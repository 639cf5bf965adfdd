package app.translations.cases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject
import repository.TranslationsRepository
import translations.DefaultTranslationsRepository

class GetAvailableLanguagesCase(
    repository: DefaultTranslationsRepository
) {

    /**
     * Holds the concrete repository but exposes only the TranslationsRepository interface.
     */
    val repository: TranslationsRepository = repository

    /** The stored available languages (code to display name), null when none were stored yet. */
    operator fun invoke(): Flow<JsonObject?> = flow { emit(repository.loadJson()) }
}
