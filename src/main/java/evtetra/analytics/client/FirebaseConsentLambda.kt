package evtetra.analytics.client

import com.google.firebase.analytics.FirebaseAnalytics
import app.measurement.internal.i2_2
import app.measurement.internal.p2_2

class FirebaseConsentLambda(
    private val owner: FirebaseAnalyticsClient,
) : Function1<FirebaseAnalytics, Unit> {
    override fun invoke(firebase: FirebaseAnalytics) {
        val accepted = owner.settings.isAnalyticsEnabled()
        val measurement: i2_2 = firebase.a
        // Consent is read again on every call, so the measurement instance gets the current value.
        measurement.g(p2_2(measurement, accepted))
    }
}
