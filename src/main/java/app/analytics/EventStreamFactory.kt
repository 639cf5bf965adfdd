/*
 * Creates an event stream builder and applies EventStreamConfigurer to it before returning it. As
 * a result, each caller gets a stream that is already enabled.
 */
package app.analytics

import stream.EventStream as EventStreamBuilder

internal object EventStreamFactory : () -> EventStreamBuilder {
    override fun invoke(): EventStreamBuilder {
        val builder = EventStreamBuilder()
        EventStreamConfigurer(builder)
        return builder
    }
}
