/*
 * Each collection reads the stored JSON object from the repository and emits it once.
 */
package app.translations.cases

import kotlinx.coroutines.flow.flow

operator fun  GetAvailableLanguagesCase.invoke() = flow {

    val result = repository.loadJson()

    emit(result)
}
