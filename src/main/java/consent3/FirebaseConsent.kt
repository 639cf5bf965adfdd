/*
 * Applies consent to Firebase Analytics on the default Firebase instance, either as one
 * all-or-nothing flag or as four granular storage and data flags. Both paths catch any exception,
 * log it through the inherited logError and report false, so callers learn of success only from
 * the return value.
 */
package consent3

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import consent.dto.MediationGranularConsent
import logger.Logger2 as Logger
import mediation.MediationAdapter

internal class FirebaseConsent(
    override val logger: Logger,
) : MediationAdapter("Firebase", logger) {
    override val name: String = "Firebase"
    override val adapterId: Int = 755

    override fun applyConsent(value: Boolean, isDoNotSell: Boolean): Boolean = try {
        val analytics = Firebase.analytics
        // The single-flag path also turns collection on or off, then sets only analytics storage
        // and leaves the ad-related consent types untouched.
        analytics.setAnalyticsCollectionEnabled(value)
        analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to
                    if (value) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
        )
        true
    } catch (error: Exception) {
        logError(error)
        false
    }

    /**
     * Sets four consent types from the matching flags. For example, analyticsStorage true with the
     * rest false grants analytics storage and denies all three ad types. Collection enablement is
     * left as it was.
     */
    override fun applyGranularConsent(granularConsent: MediationGranularConsent): Boolean = try {
        val analytics = Firebase.analytics
        analytics.setConsent(
            mapOf(
                FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to
                    if (granularConsent.analyticsStorage) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_STORAGE to
                    if (granularConsent.adStorage) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_USER_DATA to
                    if (granularConsent.adUserData) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED,
                FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to
                    if (granularConsent.adPersonalization) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
            )
        )
        true
    } catch (error: Exception) {
        logError(error)
        false
    }
}
