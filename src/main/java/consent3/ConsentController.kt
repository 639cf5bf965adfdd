/*
 * Declares per-vendor consent, granular consent sets and sale opt-out, each reporting success as a
 * Boolean.
 */
package consent3

import consent.dto.MediationGranularConsent
import logger.Logger2 as Logger

abstract class ConsentController(protected val logger: Logger) {
    abstract fun setVendorConsent(vendor: String, value: Boolean): Boolean
    abstract fun applyConsentSet(granularConsent: MediationGranularConsent): Boolean
    abstract fun setSaleOptOut(optOut: Boolean): Boolean
}
