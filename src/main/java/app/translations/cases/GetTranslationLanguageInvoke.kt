/*
 * Each collection loads the stored string from the repository and emits that single value.
 */
package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun  GetTranslationLanguageCase.invoke() = flow {

    val result = repository.loadString()

    emit(result)
}
