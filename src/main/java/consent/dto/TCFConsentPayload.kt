/*
 * Turns TCF purpose and vendor lists into id-keyed maps of optional consent and
 * legitimate-interest values, and checks purpose ids against a criteria value. Equality and
 * hashing cover only eea and those two maps.
 */
package consent.dto

import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

internal class TCFConsentPayload(
    purposes: List<TCFPurpose>,
    vendors: List<TCFVendor>,
    val eea: Boolean
) {
    /**
     * Keyed by each purpose's c; a side stays null when its guarding Boolean (h or i) is false,
     * and a later duplicate key replaces an earlier one.
     */
    val purposes: Map<Int, TCFConsentValue> = purposes.associateBy(
        { it.c },
        {
            TCFConsentValue(
                if (it.h) it.e else null,
                if (it.i) it.g else null
            )
        }
    )

    val vendors: Map<Int, TCFConsentValue> = vendors.associateBy(
        { it.d },
        {
            TCFConsentValue(
                if (it.m) it.a else null,
                if (it.n) it.e else null
            )
        }
    )

    /**
     * Checks the given purposes against [criteria]. A purpose without any value fails; a purpose
     * decided by legitimate interest while [criteria] has none ends the check with that value.
     */
    fun hasConsent(criteria: TCFConsentValue, vararg purposeIds: Int): Boolean {
        // An empty id list yields true; an id absent from purposes makes the whole call return
        // false.
        return purposeIds.all { purposeId ->
            val purpose = purposes[purposeId] ?: return false
            // A non-null consent decides before legitimate interest: with criteria (true, null), a
            // purpose (false, true) gives false.
            purpose.consent?.let { pConsent ->
                criteria.consent?.let { cConsent ->
                    pConsent && cConsent
                } ?: pConsent
            } ?: purpose.legitimateInterest?.let { pLi ->
                criteria.legitimateInterest?.let { cLi ->
                    pLi && cLi
                } ?: return pLi
            } ?: false
        }
    }

    override fun toString(): String =
        "TCFConsentPayload(eea=$eea, purposes=$purposes, vendors=$vendors)"

    /**
     * Compares the derived maps, so payloads built from different input lists with equal maps are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TCFConsentPayload) return false
        if (eea != other.eea) return false
        if (purposes != other.purposes) return false
        if (vendors != other.vendors) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (eea) 1 else 0
        result = 31 * result + purposes.hashCode()
        result = 31 * result + vendors.hashCode()
        return result
    }

    companion object
}
