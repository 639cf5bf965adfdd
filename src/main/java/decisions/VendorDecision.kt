/*
 * A DecisionInput for one TCF vendor, with no fields of its own.
 */
package decisions

class VendorDecision(consent: Boolean?, id: Int, legitimateInterestConsent: Boolean?) :
    DecisionInput(consent, id, legitimateInterestConsent)
