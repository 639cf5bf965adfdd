/*
 * Holds translation data and serves ConfigProvider lookups from it. Construction launches three
 * collections in the given scope, filling translationsElement from parsed tracked JSON,
 * translationsObject from the asset loader and languageCode from the tracked language. translate
 * reads translationsElement, while name, jsonConfig and locale read translationsObject and
 * languageCode. Before data arrives they fall back to the key, "English (EN)", an empty object and
 * an empty string.
 */
package app.favorites2

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import android.content.res.Configuration
import app.connector.launchInScope
import appcontainer.analytics
import appcontainer.application
import appcontainer.config
import app.di.ServiceLocator
import app.exceptions.PlainException
import app.translations.cases.TrackTranslationLanguageCase
import app.translations.cases.TrackTranslationsCase
import app.translations.cases.invoke
import app.ui.state.ConfigProvider
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class TranslationsManager(coroutineScope: CoroutineScope) : ConfigProvider {

    /**
     * Compose snapshot state, so composition that calls translate re-runs when a newly parsed
     * element is stored.
     */
    var translationsElement: JsonElement? by mutableStateOf(null)
    /**
     * Plain fields, unlike translationsElement, so updates to them do not trigger recomposition on
     * their own.
     */
    var translationsObject: JsonObject? = null
    var languageCode: String? = null

    init {
        coroutineScope.launchInScope { connector ->
            TrackTranslationsCase(
                ServiceLocator.provideStorageBackend(connector.application, connector.config, connector.analytics)
            ).invoke().collect(TranslationsJsonCollector(this@TranslationsManager))
        }
        coroutineScope.launchInScope { connector ->
            ServiceLocator.provideAssetLoader(connector.application, connector.config, connector.analytics)
                .invoke().collect(TranslationsObjectCollector(this@TranslationsManager))
        }
        coroutineScope.launchInScope { connector ->
            TrackTranslationLanguageCase(
                ServiceLocator.provideStorageBackend(connector.application, connector.config, connector.analytics)
            ).invoke().collect(LanguageCodeCollector(this@TranslationsManager))
        }
    }

    override fun translate(key: String): String {
        val keys = key.split('.')
        return try {
            // Example: "home.title" becomes ["home", "title"]; with {"home":{"title":"Hi"}} it
            // returns "Hi", and a missing path gives back "home.title".
            getJsonElement(0, keys, translationsElement) ?: key
        } catch (e: Throwable) {
            key
        }
    }

    // Walks the nested translation objects along the dotted key path.
    private fun getJsonElement(index: Int, keys: List<String>, json: JsonElement?): String? {
        // After the last segment, a primitive yields its content, an array yields its JSON text,
        // and other elements or null yield null.
        if (index == keys.size) {
            return try {
                json?.jsonPrimitive?.content
            } catch (e: Throwable) {
                try {
                    if (json is JsonArray) {
                        json.toString()
                    } else null
                } catch (e: Exception) {
                    throw PlainException()
                }

            }
        }
        val key = keys[index]
        // json.jsonObject throws when a middle segment is not an object; translate catches that
        // and returns the key.
        if (json == null || json.jsonObject.containsKey(key).not()) {
            return null
        }
        return getJsonElement(index + 1, keys, json.jsonObject[key])
    }

    override val name: String get() {
        // A missing code, object or entry gives "English (EN)"; a non-string entry makes decoding
        // throw.
        return translationsObject?.entries?.find { it.key == languageCode }?.value
            ?.let { Json.decodeFromJsonElement<String>(it) }
            ?: "English (EN)"
    }

    override val jsonConfig: JsonObject get() {
        return translationsObject ?: JsonObject(emptyMap())
    }

    /**
     * Changes the process-wide default locale and the passed configuration in place.
     */
    override fun applyConfiguration(context: Context, configuration: Configuration, selectedLanguage: String) {
        val locale = Locale(selectedLanguage)
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        context.createConfigurationContext(configuration)
    }

    /**
     * Empty until the language code collection stores a non-null value.
     */
    override val locale: String get() {
        return languageCode.orEmpty()
    }
}
