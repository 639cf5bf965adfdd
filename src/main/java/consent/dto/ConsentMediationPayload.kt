/*
 * Mediation input holding dps, an optional TCF payload and an optional CCPA opt-out.
 */
package consent.dto

internal data class ConsentMediationPayload(
    val dps: Map<String, Boolean>,
    val tcf: TCFConsentPayload?,
    val ccpaOptedOut: Boolean?
)
