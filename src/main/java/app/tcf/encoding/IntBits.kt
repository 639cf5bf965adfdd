/*
 * Encodes a value as a fixed-width, zero-padded binary string after dividing it by 100, and
 * decodes by multiplying by 100 again, so the last two decimal digits are lost.
 */
package app.tcf.encoding

import errors.DecodingException
import errors.EncodingException

object IntBits {

    fun encodeInt(bitLength: Int, value: Long): String {
        // Integer division truncates: 12345 becomes 123, which is 1111011, padded to 8 bits as
        // 01111011.
        val i = value / 100
        val encodedString = i.toString(2)
        if (encodedString.length > bitLength || i < 0) {
            throw EncodingException(i.toString() + " too large to encode into " + bitLength)
        }
        return if (encodedString.length < bitLength) (0 until bitLength - encodedString.length).joinToString(
            separator = "",
            prefix = "",
            postfix = encodedString,
            transform = { "0" }) else encodedString
    }

    fun decodeInt(bitString: String, bitLength: Int): Long {
        // The width must match exactly before NumericCodec reads the bits.
        if (bitLength != bitString.length) {
            throw DecodingException(
                "Invalid bit length"
            )
        }
        return NumericCodec.decodeNumeric(bitString, bitLength) * 100
    }
}
