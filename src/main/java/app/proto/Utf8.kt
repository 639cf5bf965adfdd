package app.proto

/** The state of a UTF-8 sequence cut off at the end of the input (protobuf's Utf8 rule). */
object Utf8 {
    private const val MALFORMED = -1

    /**
     * For the bytes from [index] to [limit] following the lead byte at index - 1: 0 when no
     * sequence is open (never, for a cut-off sequence), -1 when the bytes can't start a valid
     * sequence, else the packed bytes seen so far.
     */
    fun incompleteStateFor(bytes: ByteArray, index: Int, limit: Int): Int {
        val byte1 = bytes[index - 1].toInt()
        return when (limit - index) {
            0 -> if (byte1 > -12) MALFORMED else byte1
            1 -> incompleteStateFor(byte1, bytes[index].toInt())
            2 -> incompleteStateFor(byte1, bytes[index].toInt(), bytes[index + 1].toInt())
            else -> throw AssertionError()
        }
    }

    private fun incompleteStateFor(byte1: Int, byte2: Int): Int =
        if (byte1 > -12 || byte2 > -65) MALFORMED else byte1 xor (byte2 shl 8)

    private fun incompleteStateFor(byte1: Int, byte2: Int, byte3: Int): Int =
        if (byte1 > -12 || byte2 > -65 || byte3 > -65) MALFORMED
        else byte1 xor (byte2 shl 8) xor (byte3 shl 16)
}
