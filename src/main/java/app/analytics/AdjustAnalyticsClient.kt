/*
 * Supplies the Adjust SDK's settings from the Adjust entry among the client configs that
 * BaseAnalyticsClient reads. The token, event mapping, cookie id and push token all come from that
 * entry, while sandbox mode comes from the debug predicate. With no configs or no Adjust entry,
 * every getter except isSandbox returns null.
 */
package app.analytics

import com.google.gson.JsonObject
import com.evtetra.app.MainApplication
import evtetra.analytics.client.AdjustAnalyticsClient as AdjustClient

/**
 * Configuration wrapper for the Adjust attribution SDK.
 * Reads configuration from JSON and provides settings to the Adjust client.
 */
internal class AdjustAnalyticsClient(
    application: MainApplication,
    superPropertiesComposer: SuperPropertiesComposer,
    clientConfigsJson: String?,
    private val debugModePredicate: () -> Boolean,
) : BaseAnalyticsClient(application, clientConfigsJson, superPropertiesComposer), AdjustClient.AdjustConfig {

    /**
     * The first entry whose service is exactly "Adjust" is used. Each entry checked before it must
     * be a JSON object with a string service, or the cast or the read throws.
     */
    private val adjustConfig: JsonObject? = clientConfigs?.firstOrNull {
        it as JsonObject
        it.get("service").asString == "Adjust"
    }

    override fun getToken(): String? {
        return adjustConfig?.get("token")?.asString
    }

    /**
     * This does not depend on the config, so it is answered even when no Adjust entry exists.
     */
    override fun isSandbox(): Boolean {
        return debugModePredicate()
    }

    override fun getEventMappings(): JsonObject? {
        return adjustConfig?.get("eventMapper")?.asJsonObject
    }

    override fun getUserId(): String? {
        return adjustConfig?.get("cookieId")?.asString
    }

    override fun getPushToken(): String? {
        return adjustConfig?.get("pushToken")?.asString
    }
}
