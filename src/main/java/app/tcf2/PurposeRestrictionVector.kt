/*
 * Groups vendor ids by purpose restriction: each restriction's hash string keys a sorted set of
 * vendor ids, addValue fills the sets, and getRestrictions parses the keys back into restrictions.
 */
package app.tcf2

import app.tcf.TcfVendorListRepository

data class PurposeRestrictionVector(
    var bitLength: Int = 0,
    private val map: MutableMap<String, SortedValueSet<Int>> = mutableMapOf()
) {
    var storage: TcfVendorListRepository? = null
    val keys = LinkedHashSet<String>()

    fun getRestrictionMap(): MutableMap<String, SortedValueSet<Int>> = map

    fun addValue(vendorId: Int, purposeRestriction: PurposeRestriction) {
        val hash = purposeRestriction.hash()
        if (!map.containsKey(hash)) {
            val newSet = SortedValueSet<Int>()
            newSet.values.add(vendorId)
            map[hash] = newSet
            // A new restriction key resets bitLength to 0, while adding a vendor to an existing
            // key leaves bitLength unchanged.
            bitLength = 0
        } else {
            map[hash]?.values?.add(vendorId)
        }
    }

    fun getRestrictions(vendorId: Int?): ArrayList<PurposeRestriction> {
        val restrictions: ArrayList<PurposeRestriction> = arrayListOf()
        for ((key, vendorList) in map) {
            // With a vendor id, only the restrictions whose sets contain that id are returned;
            // with null, every key is parsed and returned.
            if (vendorId != null) {
                if (vendorList.values.contains(vendorId)) {
                    val restriction = PurposeRestriction.parse(key)
                    restrictions.add(restriction)
                }
            } else {
                val restriction = PurposeRestriction.parse(key)
                restrictions.add(restriction)
            }
        }

        return restrictions
    }

}
