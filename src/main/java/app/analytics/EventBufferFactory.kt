/*
 * A factory whose every call returns a new, separate EventBuffer.
 */
package app.analytics

import stream.EventBuffer

internal object EventBufferFactory : () -> EventBuffer {
    override fun invoke(): EventBuffer {
        return EventBuffer()
    }
}
