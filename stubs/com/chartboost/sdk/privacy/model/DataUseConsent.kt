// Stand-in for the Chartboost SDK's privacy models (not served).
package com.chartboost.sdk.privacy.model

abstract class DataUseConsent(val privacyStandard: String, val consent: String)

class CCPA(consent: CCPA.CCPA_CONSENT) : DataUseConsent("ccpa", consent.name) {
    enum class CCPA_CONSENT { OPT_IN_SALE, OPT_OUT_SALE }
}

class GDPR(consent: GDPR.GDPR_CONSENT) : DataUseConsent("gdpr", consent.name) {
    enum class GDPR_CONSENT { BEHAVIORAL, NON_BEHAVIORAL }
}

class LGPD(allowBehavioralTargeting: Boolean) : DataUseConsent("lgpd", allowBehavioralTargeting.toString())
