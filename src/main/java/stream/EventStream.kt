package stream

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import sources.EventSource
import tracking.TrackingEvent

/**
 * The shared stream of analytics events: [client] publishes into it and every analytics client
 * collects [flow]. Events are published only while [enabled] says so.
 */
class EventStream : EventSource {
    var enabled: () -> Boolean = { false }

    /** The same flag as [enabled]. */
    var provider: () -> Boolean
        get() = enabled
        set(value) {
            enabled = value
        }

    val client = Publisher()

    override val flow: Flow<TrackingEvent> = client.events.asSharedFlow()

    fun isEnabled(): Boolean = enabled()

    class Publisher {
        internal val events = MutableSharedFlow<TrackingEvent>(extraBufferCapacity = 64)

        fun publishEvent(event: TrackingEvent) {
            events.tryEmit(event)
        }
    }
}
