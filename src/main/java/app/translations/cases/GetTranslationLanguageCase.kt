package app.translations.cases

import kotlinx.coroutines.flow.Flow
import repository.TranslationsRepository
import translations.DefaultTranslationsRepository

class GetTranslationLanguageCase(
    repository: DefaultTranslationsRepository
) {

    /**
     * Holds the concrete repository but exposes only the TranslationsRepository interface.
     */
    val repository: TranslationsRepository = repository

    /** The stored translation language, once one is stored, and each later change. */
    operator fun invoke(): Flow<String> = repository.translationLanguageStream()
}
