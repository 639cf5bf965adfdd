/*
 * A DecisionInput for one TCF purpose, with no fields of its own.
 */
package decisions

class PurposeDecision(consent: Boolean?, id: Int, legitimateInterestConsent: Boolean?) :
    DecisionInput(consent, id, legitimateInterestConsent)
