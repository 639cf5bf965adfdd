/*
 * Per-name mediation result whose template id and consent fields default to null.
 */
package consent.dto

internal data class ConsentApplyResult(
    val name: String,
    val mediated: Boolean,
    val templateId: String? = null,
    val consent: Boolean? = null,
    val granularConsent: MediationGranularConsent? = null
)
