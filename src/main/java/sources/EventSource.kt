package sources

import kotlinx.coroutines.flow.Flow
import tracking.TrackingEvent

/** A source of analytics events that clients collect. */
interface EventSource {
    val flow: Flow<TrackingEvent>
}
