/*
 * Optional consent and legitimate-interest pair; hasConsent treats a null side as unset.
 */
package consent.dto

internal data class TCFConsentValue(
    val consent: Boolean?,
    val legitimateInterest: Boolean?
)
