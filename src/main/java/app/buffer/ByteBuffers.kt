/*
 * Copies byte ranges between ByteBuffers without moving either buffer's position or limit. When
 * both buffers are writable and array-backed, it copies the backing arrays directly. copyChecked
 * narrows Long arguments to Int before it delegates to copy.
 */
package app.buffer

import app.numbers.throwIntOverflow
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ByteBuffers {
    val EMPTY: ByteBuffer =
        ByteBuffer.allocate(0).order(ByteOrder.BIG_ENDIAN)

    /** Copies [length] bytes of [source] from [offset] into [destination] at [destinationOffset]. */
    fun copy(source: ByteBuffer, destination: ByteBuffer, offset: Int, length: Int, destinationOffset: Int) {
        // Array offsets are added because a buffer's index 0 may sit partway into its backing
        // array.
        if (source.hasArray() && destination.hasArray() && !source.isReadOnly && !destination.isReadOnly) {
            System.arraycopy(
                source.array(),
                offset + source.arrayOffset(),
                destination.array(),
                destinationOffset + destination.arrayOffset(),
                length
            )
        } else {
            // Duplicates share content but have their own position and limit, so the callers'
            // buffers keep their state, and put copies exactly length bytes.
            val sourceView = source.duplicate().apply {
                position(offset)
                limit(offset + length)
            }
            val destinationView = destination.duplicate().apply {
                position(destinationOffset)
            }
            destinationView.put(sourceView)
        }
    }

    fun copyChecked(source: ByteBuffer, destination: ByteBuffer, offset: Long, length: Long, destinationOffset: Long) {
        // Each value at or above Int.MAX_VALUE goes to throwIntOverflow; for example, an offset of
        // 3_000_000_000L does.
        if (offset >= Int.MAX_VALUE) throwIntOverflow("offset", offset)
        val offsetInt = offset.toInt()
        if (length >= Int.MAX_VALUE) throwIntOverflow("length", length)
        val lengthInt = length.toInt()
        if (destinationOffset >= Int.MAX_VALUE) throwIntOverflow("destinationOffset", destinationOffset)
        copy(source, destination, offsetInt, lengthInt, destinationOffset.toInt())
    }
}
