/*
 * Turns Firebase analytics collection on or off to match the owner's current analytics consent,
 * each time it is called.
 */
package evtetra.analytics.client

import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseConsentLambda(
    private val owner: FirebaseAnalyticsClient,
) : Function1<FirebaseAnalytics, Unit> {
    override fun invoke(firebase: FirebaseAnalytics) {
        val accepted = owner.settings.isAnalyticsEnabled()
        firebase.setAnalyticsCollectionEnabled(accepted)
    }
}
