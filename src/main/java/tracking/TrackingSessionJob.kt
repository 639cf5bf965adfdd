package tracking

import kotlinx.coroutines.CoroutineScope
import stream.EventBuffer
import kotlin.coroutines.Continuation

/**
 * Starts the tracking session: resolves the initializer, so the analytics clients that wait for it
 * start collecting events.
 */
class TrackingSessionJob(
    private val session: EventBuffer,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        session.resolve()
    }
}
