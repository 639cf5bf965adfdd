/*
 * Contract for choosing the GDPR consent UI layer, testing vendor revocation, and reporting
 * whether consent is missing.
 */
package consent2

import app.consent2.UiLayer
import seltenia.ConsentData

interface GdprDecider {
    fun decideLayer(
        consentData: ConsentData?,
        isShowVersionChanged: Boolean,
        isSelteNia: Boolean
    ): UiLayer

    fun isRevoked(
        consentData: ConsentData?,
        isSelteNia: Boolean
    ): Boolean

    val hasNoConsent: Boolean
}
