/*
 * Configures a given event stream builder by setting its enabled provider to TruePropertyProvider,
 * which always returns true.
 */
package app.analytics

import stream.EventStream as EventStreamBuilder

internal object EventStreamConfigurer : (EventStreamBuilder) -> Unit {
    override fun invoke(eventStream: EventStreamBuilder) {
        eventStream.enabled = TruePropertyProvider
    }
}
