/*
 * Keeps the repository as its interface for the invoke extension that reads the stored language.
 */
package app.translations.cases

import repository.TranslationsRepository
import translations.DefaultTranslationsRepository

class GetTranslationLanguageCase(
    repository: DefaultTranslationsRepository
) {

    val repository: TranslationsRepository = repository
}
