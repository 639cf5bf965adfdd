/*
 * Each collection stores the given JSON object, then emits Unit; a throwing store ends the flow
 * without emitting.
 */
package app.translations.cases

import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.JsonObject

operator fun  StoreAvailableLanguagesCase.invoke(

    languages: JsonObject

) = flow {

    repository.storeJson(
        languages
    )

    emit(Unit)
}
