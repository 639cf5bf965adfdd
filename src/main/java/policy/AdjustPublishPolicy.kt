package policy

import evtetra.analytics.client.AnalyticsClient

/**
 * Adjust takes the events meant for every client (bit 0x01) and those meant for it (bit 0x10, as
 * in the preference and purchase result events built with 17), while its config is enabled.
 */
class AdjustPublishPolicy : AnalyticsClient.EventPolicy {
    override fun shouldPublish(config: AnalyticsClient.ClientConfig?, types: Int): Boolean {
        return config?.isEnabled() == true && (types and 0x11) != 0
    }
}
