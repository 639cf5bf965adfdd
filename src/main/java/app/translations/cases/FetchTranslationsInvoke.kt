/*
 * Each collection fetches translations for the given language, then emits Unit once it returns.
 */
package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun  FetchTranslationsCase.invoke(

    language: String

) = flow {

    repository.fetchTranslations(
        language
    )

    emit(Unit)
}
