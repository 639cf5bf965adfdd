/*
 * Vector encoding kind with its wire value; decoding accepts only 0 and 1 and throws a plain
 * Throwable otherwise.
 */
package app.tcf.encoding

enum class EncodingType(val value: Int) {

    FIELD(0),
    RANGE(1);

    companion object {
        internal fun decodeEncodingType(value: Int): EncodingType {
            return when (value) {
                0 -> FIELD
                1 -> RANGE
                else -> throw Throwable(
                    "Invalid Value for VectorEncodingType: $value, valid values are 0 and 1"
                )
            }
        }
    }
}
