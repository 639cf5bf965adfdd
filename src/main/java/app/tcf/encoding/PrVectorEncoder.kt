/*
 * Serializes purpose restrictions into a bit string: a count of restriction-map entries, then for
 * each restriction its purpose id, its restriction type and a counted list of vendor entries. The
 * vendor ids of one restriction are compressed into single ids or start–end ranges, and a range
 * may span ids that the storage does not list as vendors. Every number is written through
 * NumericCodec with a width taken from BitLength.
 */
package app.tcf.encoding

import app.tcf2.PurposeRestrictionVector
import app.tcf2.PurposeRestriction as Restriction
import bits.BitLength
import app.tcf.FetchResult as EncodableValue

object PrVectorEncoder {

    fun encodePrVector(prVector: PurposeRestrictionVector): String {
        var bitString: String =
            NumericCodec.encodeNumeric(
                EncodableValue.Error(prVector.getRestrictionMap().size),
                BitLength.numRestrictions.getInteger()
            )
        val storage = prVector.storage

        // With an empty map, or without storage, only the count header is written.
        if (!prVector.getRestrictionMap().isEmpty()) {
            if (storage != null) {
                val restrictions: List<Restriction> = prVector.getRestrictions(null)

                for (restriction in restrictions) {
                    bitString += NumericCodec.encodeNumeric(
                        EncodableValue.Error(restriction.purposeId!!),
                        BitLength.purposeId.getInteger()
                    ) + NumericCodec.encodeNumeric(
                        EncodableValue.Error(restriction.restrictionType.value),
                        BitLength.restrictionType.getInteger()
                    )

                    var ranges: List<Int> = listOf()
                    // The restriction's hash keys its vendor ids in the restriction map; a
                    // restriction without an entry writes no vendor entries, only a zero count.
                    val key: String = restriction.hash()
                    if (prVector.getRestrictionMap().containsKey(key)) {
                        ranges = prVector.getRestrictionMap()[key]!!.values.toList()
                    }

                    var rangeEncoding = ""
                    var numEntries = 0
                    var rangeStart = 0
                    var i = 0

                    while (i < ranges.size) {
                        val rangeEnd = ranges[i]
                        // A rangeStart of 0 means no range is open, so this vendor opens a new
                        // entry and is counted.
                        if (rangeStart == 0) {
                            ++numEntries
                            rangeStart = rangeEnd
                        }

                        // The range goes on while the next vendor is the next one known to the storage
                        var continuesRange = false
                        // Gaps are bridged when no storage vendor lies between two listed ids:
                        // with ids [1,2,3,5] and storage vendors {1,2,3,5}, 5 is the next known
                        // vendor after 3, so the entry becomes 1–5; if storage also lists 4, the
                        // run closes at 3.
                        if (i != ranges.size - 1) {
                            val nextRangeEnd = ranges[i + 1]
                            val endVendorRange = ranges[ranges.size - 1]
                            var nextValidVendor = rangeEnd
                            for (vendorId in rangeEnd + 1..endVendorRange) {
                                if (storage.vendorIds?.contains(vendorId) == true) {
                                    nextValidVendor = vendorId
                                    break
                                }
                            }
                            continuesRange = nextRangeEnd <= nextValidVendor
                        }

                        if (!continuesRange) {
                            // A one-bit flag marks a range; a single vendor writes only its id, a
                            // range writes its start and its end.
                            val rangeFlag = rangeEnd != rangeStart
                            rangeEncoding =
                                rangeEncoding + BoolBits.encodeBool(rangeFlag) + NumericCodec.encodeNumeric(
                                    EncodableValue.Error(rangeStart), BitLength.vendorId.getInteger()
                                )
                            if (rangeFlag) {
                                rangeEncoding += NumericCodec.encodeNumeric(
                                    EncodableValue.Error(rangeEnd), BitLength.vendorId.getInteger()
                                )
                            }
                            rangeStart = 0
                        }
                        i++
                    }

                    // The entry count precedes the entries, but it is only known once the loop has
                    // finished.
                    bitString += NumericCodec.encodeNumeric(
                        EncodableValue.Error(numEntries),
                        BitLength.numEntries.getInteger()
                    ) + rangeEncoding
                }
            }
        }
        return bitString
    }
}
