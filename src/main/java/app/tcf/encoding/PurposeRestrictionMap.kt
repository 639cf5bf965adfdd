/*
 * Builds, for each purpose id, a string that repeats the lowest restriction-type value found for
 * that purpose across vendor ids, one character per vendor up to the highest vendor id.
 */
package app.tcf.encoding

import app.tcf2.PurposeRestrictionVector
import app.tcf2.PurposeRestriction as Restriction
import app.tcf2.RestrictionType

object PurposeRestrictionMap {

    fun toPurposeRestrictionMap(
        prVector: PurposeRestrictionVector,
    ): LinkedHashMap<Int, String> {
        val purposeRestrictionMap = linkedMapOf<Int, String>()
        var maxVendorId = 0

        for (entity in prVector.getRestrictionMap().values) {
            // Takes the last id of each map entry as that entry's maximum; with an empty map the
            // loops below produce only empty strings.
            maxVendorId = maxOf(entity.values.lastOrNull() ?: maxVendorId, maxVendorId)
        }
        val numPurposes = prVector.storage?.purposes?.size ?: 11

        for (purposeId in 1..numPurposes) {
            val temp: MutableList<RestrictionType> = mutableListOf()
            for (vendorId in 1..maxVendorId) {
                val restriction: Restriction? =
                    prVector.getRestrictions(vendorId)
                    .fold(
                        null as Restriction?
                    )
                    { result, it ->
                        if (it.purposeId == purposeId && (result == null || result.restrictionType.ordinal > it.restrictionType.ordinal)) { it } else result
                    }
                if (restriction != null) {
                    temp.add(restriction.restrictionType)
                }
            }

            val type: RestrictionType? = temp.minByOrNull { it.value }
            // With a minimum value of 1 and a maxVendorId of 3 this yields "111"; a purpose with
            // no restriction gets an empty string.
            val normalisedRestrictions: String = type?.value?.toString()?.repeat(n = maxVendorId) ?: ""
            purposeRestrictionMap[purposeId] = normalisedRestrictions
        }
        return purposeRestrictionMap
    }
}
