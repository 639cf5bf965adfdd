/*
 * Looks up single values in a JSON object kept as a string.
 */
package app.analytics

import app.store.AppState
import com.google.gson.JsonParser

class SuperPropertiesComposer(
    var analyticsConfig: AppState?,
    var properties: String?
) {
    /**
     * The string is parsed on every call; the result is null when it or the key is missing, and
     * invalid JSON throws.
     */
    fun getSuperProperty(key: String?): String? {
        val json = properties?.let { JsonParser.parseString(it).asJsonObject }
        return (json?.get(key))?.asString
    }
}
