/*
 * Supplies Mixpanel's token, enabled flag and user id from the client config entry named
 * "mixpanel". It extends the base bundle with session properties taken from bundleProvider each
 * time the bundle is requested. Identifying a user triggers nothing here.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import com.google.gson.JsonObject
import evtetra.analytics.client.MixpanelAnalyticsClient
import props.PropertyUtils

/**
 * Configuration wrapper for the Mixpanel analytics SDK.
 * Reads token, enabled state and cookie id from the JSON config.
 */
class MixpanelTokenConfig(
    context: Context,
    superPropertiesComposer: SuperPropertiesComposer,
    clientConfigsJson: String?,
    private val bundleProvider: SessionBundleProvider,
) : BaseAnalyticsClient(context, clientConfigsJson, superPropertiesComposer), MixpanelAnalyticsClient.MixpanelConfig {

    /**
     * Exact, case-sensitive match on "mixpanel"; the first matching entry is used. Each entry
     * checked must be a JSON object with a string service.
     */
    private val mixpanelConfig: JsonObject? = clientConfigs?.firstOrNull {
        it as JsonObject
        it.get("service").asString == "mixpanel"
    }

    override fun getToken(): String? = mixpanelConfig?.get("token")?.asString

    /**
     * A missing entry or a missing enabled key counts as disabled.
     */
    override fun isEnabled(): Boolean = mixpanelConfig?.get("enabled")?.asBoolean == true

    /**
     * The session bundle from bundleProvider is merged into the base bundle, and the provider is
     * invoked again on every call.
     */
    override fun getBundle(): Bundle? = super.getBundle().also {
        PropertyUtils.mergeBundle(it, bundleProvider.invoke())
    }

    override fun getUserId(): String? {
        return mixpanelConfig?.get("cookieId")?.asString
    }

    override fun onUserIdentified() = Unit
}
