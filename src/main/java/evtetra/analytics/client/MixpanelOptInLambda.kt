package evtetra.analytics.client

import mk.r

class MixpanelOptInLambda(
    private val client: MixpanelAnalyticsClient,
) : Function1<r, Unit> {
    override fun invoke(mixpanel: r) {
        val accepted = client.settings.isAnalyticsEnabled()
        val osIdentifier = client.settings.getUuid()
        // Consent chooses between opt-in and opt-out. The flag is stored under "analyticsEnabled"
        // in both cases.
        if (accepted) {
            val containerKey = mixpanel.d
            synchronized(mixpanel.g) {
                mixpanel.g.o = false
                mixpanel.g.l(containerKey)
            }
            mixpanel.m("\$opt_in", null)
        } else {
            mixpanel.j()
        }
        mixpanel.e.e(accepted, "analyticsEnabled")
        // Lifecycle tracking runs only when a uuid is available.
        if (osIdentifier != null) {
            client.lifecycleTracker(mixpanel, osIdentifier)
        }
    }
}
