package app.proto

/**
 * A read-only run of bytes, read by index: what a0_2.B escapes as a C-style literal.
 */
interface ByteSequence {
    fun size(): Int

    fun byteAt(index: Int): Byte
}
