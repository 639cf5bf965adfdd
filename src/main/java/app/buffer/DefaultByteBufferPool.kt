package app.buffer

import java.nio.ByteBuffer
import app.proto.Utf8

/**
 * Every obtain allocates a new heap buffer, and recycle drops it. Returned buffers are never
 * reused.
 */
object DefaultByteBufferPool : ByteBufferPool {
    override fun obtain(size: Int): ByteBuffer =
        ByteBuffer.allocate(size)

    override fun recycle(instance: ByteBuffer) {
        // Do not recycle the buffer.
    }
}

/**
 * Checks that the first bufferLength bytes are well-formed UTF-8, rejecting overlong forms,
 * surrogates and values past U+10FFFF.
 */
fun isValidUtf8(input: ByteArray, bufferLength: Int): Boolean {
    var index = 0
    val endIndex = bufferLength
    // Skip the leading ASCII bytes.
    while (index < endIndex && input[index] >= 0) {
        index++
    }
    while (index < endIndex) {
        val byte1 = input[index++].toInt()
        if (byte1 >= 0) {
            // 1 byte, 7 bits: 0xxxxxxx
            while (index < endIndex && input[index] >= 0) {
                index++
            }
            continue
        }
        // Signed 0x80..0xDF land here. Continuation bytes used as a lead fail the -0x3E (0xC2)
        // check below.
        if (byte1 < -0x20) {
            // 2 bytes, 11 bits: 110xxxxx 10xxxxxx
            if (index >= endIndex) {
                return false
            }
            // byte1 == 0xC0 || byte1 == 0xC1, or byte2 is no continuation byte
            if (byte1 < -0x3E || input[index++] > -0x41) {
                return false
            }
        } else if (byte1 < -0x10) {
            // 3 bytes, 16 bits: 1110xxxx 10xxxxxx 10xxxxxx
            if (index + 1 >= endIndex) {
                // A truncated 3-byte sequence is valid only if Utf8.incompleteStateFor returns 0.
                return Utf8.incompleteStateFor(input, index, endIndex) == 0
            }
            val byte2 = input[index++]
            if (byte2 > -0x41) {
                return false
            }
            // Overlong (0xE0 below 0xA0), surrogate (0xED from 0xA0) or a bad byte3
            if ((byte1 == -0x20 && byte2 < -0x60) ||
                (byte1 == -0x13 && byte2 >= -0x60) ||
                input[index++] > -0x41
            ) {
                return false
            }
        } else {
            // 4 bytes, 21 bits: 11110xxx 10xxxxxx 10xxxxxx 10xxxxxx
            val index0 = index
            // Fewer than three bytes remain after the lead, so Utf8.incompleteStateFor decides.
            if (index + 1 >= endIndex - 1) {
                return Utf8.incompleteStateFor(input, index0, endIndex) == 0
            }
            val byte2 = input[index++]
            if (byte2 > -0x41 ||
                (byte1.toInt() shl 28) + (byte2 + 0x70) shr 30 != 0 ||
                input[index++] > -0x41 ||
                input[index++] > -0x41
            ) {
                return false
            }
        }
    }
    return true
}
