/*
 * Works out which language the app should use and emits true once it has been set. The configured
 * default comes first, and the "languages" substructure's customProperties may override it. Those
 * properties may also supply available languages, which are stored before the language is chosen.
 * A language saved on the device overrides both.
 */
package app.store

import kotlinx.serialization.json.jsonObject
import app.di.ServiceLocator
import app.translations.cases.StoreAvailableLanguagesCase
import app.translations.cases.invoke
import appcontainer.AppComponent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import persistence2.PlatformPersistence
import structure.Structure

internal fun AppStore.collectLanguagesConfig(
    environment: AppComponent,
    schema: Structure
): Flow<Boolean> = flow {
    var defaultLanguage: String? = environment.getConfig().defaultLanguage
    // This is null when no substructure is titled "languages" or it lacks customProperties, which
    // skips straight to the stored-language check.
    val propertiesSchema =
        schema.substructures.find { it.data["title"] == "languages" }?.data?.get(
            "customProperties"
        ) as Map<*, *>?

    if (propertiesSchema != null) {
        propertiesSchema["defaultLanguage"]?.also { defaultLanguage = it as String }

        val availableLanguages = propertiesSchema["availableLanguages"]
        if (availableLanguages != null) {
            // jsonObject throws if the string parses to anything other than a JSON object, and
            // that error ends this flow.
            val languages: Any? = Json.parseToJsonElement(availableLanguages as String).jsonObject
            val pers = environment.getApplication()
            val config = environment.getConfig()
            val analytics = environment.getAnalytics()
            (
                StoreAvailableLanguagesCase(
                    ServiceLocator.provideStorageBackend(pers, config, analytics)
                )(languages as JsonObject)
            ).collect()
        }
    }

    // A language stored on the device takes precedence over the configured default
    PlatformPersistence.getString(
        environment.getApplication(),
        "translateLanguage"
    )?.also { defaultLanguage = it }

    // The flow emits true once for each value that the setDefaultLanguage flow emits.
    environment.setDefaultLanguage(defaultLanguage ?: environment.getConfig().defaultLanguage).collect {
        emit(true)
    }
}
