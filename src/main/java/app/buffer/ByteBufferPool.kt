/*
 * Defines a pool contract: obtain hands out a buffer of a requested size, and recycle takes one
 * back.
 */
package app.buffer

import java.nio.ByteBuffer

interface ByteBufferPool {
    fun obtain(size: Int): ByteBuffer

    fun recycle(instance: ByteBuffer)
}
