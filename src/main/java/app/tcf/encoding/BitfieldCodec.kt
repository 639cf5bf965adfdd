/*
 * Converts a ConsentVector to and from a string of '0'/'1' characters, where position i (1-based)
 * holds whether id i is set.
 */
package app.tcf.encoding

import errors.DecodingException
import app.tcf2.ConsentVector

object BitfieldCodec {

    fun encodeBitfield(bits: ConsentVector, bitLength: Int? = null): String {
        // Without an explicit length the field stops at the highest set id, so unset ids after it
        // are dropped.
        val encodeLength: Int = bitLength ?: bits.getMaxId()
        return buildString {
            for (i in 1..encodeLength) {
                append(BoolBits.encodeBool(bits.contains(i)))
            }
        }
    }

    fun decodeBitfield(bitLength: Int?, bitString: String): ConsentVector {
        if (bitLength != null && bitString.length != bitLength) {
            throw DecodingException("bitfield encoding length mismatch")
        }

        val bits = ConsentVector()
        var i = 0
        // Character index plus one is the id, so "0110" yields ids 2 and 3 and an end index of 4;
        // any character other than '1' counts as unset.
        for (c in bitString) {
            ++i
            if (c == '1') {
                bits.add(i)
            }
        }
        bits.setEndIndex(bitString.length)
        return bits
    }
}
