/*
 * Configures the GTM client from the first client entry whose "service" is "GTM". Its user ID
 * comes from that entry's "cookieId" field, and it is null when no entry matches.
 */
package app.analytics

import com.evtetra.app.MainApplication

class GtmAnalyticsClient(
    private val application: MainApplication,
    superProperties: SuperPropertiesComposer,
    analyticsConfig: String?,
) : BaseAnalyticsClient(application, analyticsConfig, superProperties) {
    private val gtmConfig = clientConfigs?.firstOrNull { it.get("service").asString == "GTM" }
    override fun getUserId(): String? {
        return gtmConfig?.get("cookieId")?.asString
    }
}
