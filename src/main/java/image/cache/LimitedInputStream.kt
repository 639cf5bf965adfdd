/*
 * Forwards every read, skip and close to a wrapped stream, but answers available() from its own
 * counter instead of asking the wrapped stream.
 */
package image.cache

import java.io.InputStream

internal class LimitedInputStream(
    val source: InputStream
) : InputStream() {
    // Reports a large size until the end of the stream has been reached.
    var remaining = 1073741824

    override fun available(): Int = remaining

    override fun close() {
        source.close()
    }

    override fun read(): Int {
        val result = source.read()
        // An end-of-stream result of -1 drops the counter to zero, so available() then reports
        // nothing left; skip never changes it.
        if (result == -1) remaining = 0
        return result
    }

    override fun skip(count: Long): Long = source.skip(count)

    override fun read(buffer: ByteArray): Int {
        val result = source.read(buffer)
        if (result == -1) remaining = 0
        return result
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val result = source.read(buffer, offset, length)
        if (result == -1) remaining = 0
        return result
    }
}
