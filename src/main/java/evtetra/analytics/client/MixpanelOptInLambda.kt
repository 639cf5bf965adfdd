/*
 * Applies the current analytics consent to Mixpanel by opting tracking in or out, and stores that
 * choice as "analyticsEnabled" on the people profile.
 */
package evtetra.analytics.client

import com.mixpanel.android.mpmetrics.MixpanelAPI

class MixpanelOptInLambda(
    private val client: MixpanelAnalyticsClient,
) : Function1<MixpanelAPI, Unit> {
    override fun invoke(mixpanel: MixpanelAPI) {
        val accepted = client.mixpanelScope.isAnalyticsEnabled()
        val osIdentifier = client.mixpanelScope.getUuid()
        if (accepted) {
            mixpanel.optInTracking()
        } else {
            mixpanel.optOutTracking()
        }
        mixpanel.people.set("analyticsEnabled", accepted)
        // lifecycleTracker runs only when a uuid is available.
        if (osIdentifier != null) {
            client.lifecycleTracker(mixpanel, osIdentifier)
        }
    }
}
