/*
 * Result record pairing a name with whether mediation applied to it.
 */
package consent.dto

data class AdjustMediationResult(val name: String, val mediated: Boolean)
