/*
 * Defines what a consent adapter must offer: vendor support checks, applying a vendor set or a
 * region with granular consent, and building a result for each name.
 */
package consent3

import consent.dto.AdjustMediationResult
import consent.dto.MediationGranularConsent
import logger.Logger2 as Logger

abstract class ConsentAdapter(protected val logger: Logger) {
    abstract fun isSupported(vendor: String): Boolean
    abstract fun getName(): String
    abstract fun applyVendors(vendors: Set<String>): Boolean
    abstract fun applyRegion(region: Int?, granularConsent: MediationGranularConsent): Boolean
    abstract fun createConsentState(name: String, consentStatus: Boolean): AdjustMediationResult
}
