package evtetra.analytics.client

import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixpanelIdentifyLambda(
    private val client: MixpanelAnalyticsClient,
) : Function2<MixpanelAPI, String, Unit> {
    override fun invoke(mixpanel: MixpanelAPI, distinctId: String) {
        // identify sends $identify with the previous id as $anon_distinct_id only when the id
        // actually changes; nothing is recorded while tracking is opted out.
        mixpanel.identify(distinctId)
        if (!mixpanel.hasOptedOutTracking()) {
            mixpanel.people.identify(distinctId)
        }
        client.mixpanelConfig.onUserIdentified()
        mixpanel.people.set("uuid", distinctId)
    }
}
