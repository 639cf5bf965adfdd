package app.tcf.encoder

import errors.DecodingException

/**
 * The web-safe base64 form of a TC string segment: each character stands for 6 bits.
 */
object BitStringCodec {

    private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"

    fun toBits(encoded: String): String = buildString {
        for (c in encoded) {
            val index = ALPHABET.indexOf(c)
            if (index < 0) {
                throw DecodingException("invalid character in TC string: $c")
            }
            append(index.toString(2).padStart(6, '0'))
        }
    }
}
