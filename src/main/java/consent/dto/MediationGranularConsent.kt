/*
 * Five Boolean consent flags, including an EEA flag, for granular mediation.
 */
package consent.dto

data class MediationGranularConsent(
    val eea: Boolean,
    val analyticsStorage: Boolean,
    val adStorage: Boolean,
    val adUserData: Boolean,
    val adPersonalization: Boolean
)
