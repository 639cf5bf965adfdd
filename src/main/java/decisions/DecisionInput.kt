package decisions

/**
 * A user's choice for one TCF purpose or vendor; null means no choice was made for it.
 */
open class DecisionInput(val consent: Boolean?, val id: Int, val legitimateInterestConsent: Boolean?)
