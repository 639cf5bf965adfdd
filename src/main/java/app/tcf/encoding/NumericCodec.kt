/*
 * Turns non-negative numbers into zero-padded binary of an exact width and back; a wrong width
 * throws either way.
 */
package app.tcf.encoding

import app.tcf.FetchResult
import errors.DecodingException
import errors.EncodingException

/**
 * Unsigned integers as fixed-width bit strings, most significant bit first.
 */
object NumericCodec {

    fun encodeNumeric(value: FetchResult, bitLength: Int): String {
        // Only a FetchResult.Error's value is encoded; any other FetchResult throws.
        val number = (value as? FetchResult.Error)?.value
            ?: throw EncodingException("$value is not a number")
        val bits = number.toString(2)
        // Negatives are refused, as toString(2) would add a minus sign; 5 at 6 bits pads to
        // 000101, while 64 needs 7 bits and throws.
        if (number < 0 || bits.length > bitLength) {
            throw EncodingException("$number too large to encode into $bitLength")
        }
        return bits.padStart(bitLength, '0')
    }

    fun decodeNumeric(bitString: String, bitLength: Int): Long {
        if (bitString.length != bitLength) {
            throw DecodingException("invalid bit length")
        }
        // toLong(2) throws NumberFormatException on any character besides 0 and 1.
        return bitString.toLong(2)
    }

    fun decodeNumber(bitString: String, bitLength: Int): Long = decodeNumeric(bitString, bitLength)
}
