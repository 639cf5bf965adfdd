/*
 * Converts two-letter codes to and from bits, writing each letter as a NumericCodec number of
 * bitLength / 2 bits.
 */
package app.tcf.encoding

import app.tcf.FetchResult
import errors.DecodingException
import errors.EncodingException

/**
 * Two-letter codes (languages, countries): each letter is its offset from 'A' in bitLength / 2
 * bits.
 */
object LetterCodec {

    fun encodeLetters(letters: String, bitLength: Int): String {
        val upper = letters.uppercase()
        // Input is upper-cased first, so "en" passes; anything but exactly two letters A to Z
        // throws.
        if (upper.length != 2 || upper.any { it !in 'A'..'Z' }) {
            throw EncodingException("invalid language code: $letters")
        }
        val letterLength = bitLength / 2
        // For "EN" at 12 bits, E is 4 → 000100 and N is 13 → 001101, joined as 000100001101.
        return upper.map { NumericCodec.encodeNumeric(FetchResult.Error(it - 'A'), letterLength) }.joinToString("")
    }

    fun decodeLetters(bitString: String, bitLength: Int): String {
        // The total length must match and split evenly before the string is cut into its two
        // halves.
        if (bitString.length != bitLength || bitLength % 2 != 0) {
            throw DecodingException("invalid bit length for language")
        }
        val letterLength = bitLength / 2
        val first = NumericCodec.decodeNumeric(bitString.substring(0, letterLength), letterLength).toInt()
        val second = NumericCodec.decodeNumeric(bitString.substring(letterLength), letterLength).toInt()
        return "${'A' + first}${'A' + second}"
    }
}
