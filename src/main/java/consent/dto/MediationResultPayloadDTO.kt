/*
 * Wraps the list of per-name apply results from one mediation run.
 */
package consent.dto

internal data class MediationResultPayloadDTO(
    val applied: List<ConsentApplyResult>
)
