/*
 * Maps a boolean to "1" or "0"; decoding treats anything but "1" as false.
 */
package app.tcf.encoding

object BoolBits {

    fun encodeBool(value: Boolean): String {
        return if (value) "1" else "0"
    }

    fun decodeBool(s: String): Boolean {
        return s == "1"
    }
}
