/*
 * Base for analytics clients configured from a JSON string, supplying the shared ClientConfig
 * members. At construction the string is parsed into a map, and that map's "client" entry is
 * parsed into a list of JSON objects that subclasses search by their "service" name. Parse
 * failures are caught and leave the values null.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import evtetra.analytics.client.AnalyticsClient

abstract class BaseAnalyticsClient(
    context: Context,
    analyticsConfig: String?,
    private val superProperties: SuperPropertiesComposer
) : AnalyticsClient.ClientConfig {

    /**
     * A null or malformed config gives null here instead of throwing, because runCatching absorbs
     * parse errors.
     */
    private val properties: Map<String, Any>? = analyticsConfig.let {
        runCatching {
            Gson().fromJson<Map<String, Any>?>(
                it,
                Map::class.java as Type
            )
        }.getOrNull()
    }

    /**
     * Subclasses read this during their own initialisation, which is safe because base-class
     * initialisers run first.
     */
    protected val clientConfigs: List<JsonObject>? = properties.let {
        runCatching {
            Gson().fromJson<List<JsonObject>?>(
                it?.get("client").toString(),
                ClientConfigListToken().type
            )
        }.getOrNull()
    }

    /**
     * A missing map or key gives the literal string "null", because Kotlin's toString on a null
     * value returns that text.
     */
    override val apiKey: String = properties?.get("serviceCategory").toString()

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * Each call builds a new Bundle, filled by an AnalyticsPropertiesFiller made from the super
     * properties.
     */
    override fun getBundle(): Bundle? {
        return Bundle().apply(AnalyticsPropertiesFiller(superProperties))
    }


    class ClientConfigListToken : TypeToken<List<JsonObject?>?>()
}
