/*
 * Holds one service's decisions, keyed by decision type.
 */
package seltenia

internal data class SelteNiaDecision(
    val serviceId: String,
    val values: Map<String, Boolean> // decision type to its state
) {
    /**
     * Returns null when the map has no "consent" key, which callers must tell apart from false.
     */
    fun getConsent(): Boolean? = values[TYPE_CONSENT]

    companion object {
        const val TYPE_CONSENT = "consent"
    }
}
