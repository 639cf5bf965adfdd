/*
 * Reads and writes the vendor consent section: a max-id field, an encoding-type bit, then either
 * one bit per vendor or a counted list of single ids and id ranges. Decoding walks a running index
 * through the string and records it as the vector's end index, so callers know how many bits were
 * consumed. Encoding builds both forms in one pass over the vector and keeps the range form only
 * while its estimated size stays below the bitfield size.
 */
package app.tcf.encoding

import app.tcf2.ConsentVector
import bits.BitLength
import app.tcf.FetchResult as EncodableValue

object VendorConsentCodec {

    fun decodeVendorConsent(bitString: String): ConsentVector {
        var bitStringIdx = 0
        // Substrings that run past the end of the input throw, so a truncated string fails instead
        // of decoding partially.
        val maxVendorId: Int =
            NumericCodec.decodeNumeric(
                bitString.substring(startIndex = bitStringIdx,
                    endIndex = BitLength.maxId.getInteger() + bitStringIdx), BitLength.maxId.getInteger()
            ).toInt()
        bitStringIdx += BitLength.maxId.getInteger()
        val encodingType: EncodingType =
            EncodingType.decodeEncodingType(
                NumericCodec.decodeNumeric(
                    bitString[bitStringIdx].toString(),
                    BitLength.encodingType.getInteger()
                ).toInt()
            )
        bitStringIdx += BitLength.encodingType.getInteger()

        val vendorVector = when (encodingType) {
            EncodingType.FIELD -> {
                // In field form the max id gives the exact number of bits to read, and
                // decodeBitfield checks that length.
                val vendorVector = BitfieldCodec.decodeBitfield(maxVendorId,
                    bitString.substring(bitStringIdx, bitStringIdx + maxVendorId)
                )
                bitStringIdx += maxVendorId
                vendorVector
            }

            EncodingType.RANGE -> {
                val numEntries =
                    NumericCodec.decodeNumeric(
                        bitString.substring(bitStringIdx, bitStringIdx + BitLength.numEntries.getInteger()),
                        BitLength.numEntries.getInteger()
                    ).toInt()
                val vendorVector = ConsentVector()
                bitStringIdx += BitLength.numEntries.getInteger()

                for (i in 0 until numEntries) {
                    // Each entry is a flag bit, then a start or only id, then an end id only when
                    // the flag is 1.
                    val isRange: Boolean =
                        BoolBits.decodeBool(bitString[bitStringIdx].toString())
                    val startOrOnlyVendorId: Int =
                        NumericCodec.decodeNumeric(
                            bitString.substring(startIndex = bitStringIdx + BitLength.singleOrRange.getInteger(),
                                endIndex = (bitStringIdx + (BitLength.singleOrRange.getInteger() + BitLength.vendorId.getInteger()))), BitLength.vendorId.getInteger()
                        ).toInt()
                    bitStringIdx += BitLength.singleOrRange.getInteger() + BitLength.vendorId.getInteger()

                    if (isRange) {
                        val endVendorId: Int =
                            NumericCodec.decodeNumeric(
                                bitString.substring(startIndex = bitStringIdx,
                                    endIndex = (bitStringIdx + BitLength.vendorId.getInteger())), BitLength.vendorId.getInteger()
                            ).toInt()
                        bitStringIdx += BitLength.vendorId.getInteger()


                        // A range whose end is below its start adds nothing, but its bits are
                        // still consumed.
                        if (startOrOnlyVendorId <= endVendorId) {
                            for (vendorId in startOrOnlyVendorId..endVendorId) {
                                vendorVector.add(vendorId)
                            }
                        }
                    } else {
                        vendorVector.add(startOrOnlyVendorId)
                    }
                }
                vendorVector
            }
        }
        // The end index equals the bits read; in field form with max id 5 it is the max-id width
        // plus the type width plus 5.
        return vendorVector.apply { setEndIndex(bitStringIdx) }
    }

    fun encodeVendorConsent(consentVector: ConsentVector): String {
        var encodedString = ""
        var bitField = ""
        var isRangeEncoding = false

        var rangeEncoding = ""
        val rangeEntries = arrayListOf<List<Int>>()
        var rangeEntry = arrayListOf<Int>()

        val maxBitStringSize: Int =
            BitLength.maxId.getInteger() + BitLength.encodingType.getInteger() + consentVector.getMaxId()
        // The range form is only considered when the max id exceeds the size of one full range
        // entry plus the count field.
        val minRangeMaxId: Int =
            (2 * BitLength.vendorId.getInteger()) +
                    BitLength.singleOrRange.getInteger() + BitLength.numEntries.getInteger()

        encodedString += NumericCodec.encodeNumeric(EncodableValue.Error(consentVector.getMaxId()), BitLength.maxId.getInteger())
        // Running estimate of the range form's size, starting from its fixed header.
        var bitStringSize: Int = BitLength.maxId.getInteger() + BitLength.encodingType.getInteger() + BitLength.numEntries.getInteger()

        consentVector.forEachEntry { value: Boolean, idx: Int ->
            // Only vendors with consent are added to a range
            bitField += BoolBits.encodeBool(value)
            // bitStringSize only grows, so once it reaches the field size this flag stays false,
            // and its last value decides the form.
            isRangeEncoding = consentVector.getMaxId() > minRangeMaxId && bitStringSize < maxBitStringSize

            if (!isRangeEncoding || !value) return@forEachEntry

            // Runs of consecutive consented ids form entries: consent at 4, 5, 6 and 9 gives [4,
            // 6] and [9], because 4 opens a run while 6 and 9 each close one.
            if (consentVector.contains(idx + 1)) {
                if (rangeEntry.isEmpty()) {
                    bitStringSize += BitLength.singleOrRange.getInteger() + BitLength.vendorId.getInteger()
                    rangeEntry.add(idx)
                }
            } else {
                rangeEntry.add(idx)
                bitStringSize += BitLength.vendorId.getInteger()
                rangeEntries.add(rangeEntry)
                rangeEntry = arrayListOf()
            }
        }
        if (isRangeEncoding) {
            // The enum value is appended as its decimal digit, one character for the type bit.
            encodedString += EncodingType.RANGE.value
            encodedString += NumericCodec.encodeNumeric(EncodableValue.Error(rangeEntries.count()), BitLength.numEntries.getInteger())
            rangeEntries.forEach { list ->
                val isOnly = list.size == 1
                // A one-element list is a single id with flag 0; a two-element list is a range
                // with flag 1.
                rangeEncoding += BoolBits.encodeBool(!isOnly)
                rangeEncoding += NumericCodec.encodeNumeric(EncodableValue.Error(list.get(0)), BitLength.vendorId.getInteger())
                if (!isOnly) {
                    rangeEncoding += NumericCodec.encodeNumeric(EncodableValue.Error(list.get(1)), BitLength.vendorId.getInteger())
                }
            }
            encodedString += rangeEncoding
        } else {
            encodedString += EncodingType.FIELD.value
            encodedString += bitField
        }
        return encodedString
    }
}
