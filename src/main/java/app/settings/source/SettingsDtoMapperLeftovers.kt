// What stood in SettingsDtoMapper's companion beside buildEvent: copies of library internals (a
// buffer chain walk, select state symbols) and holders that nothing in the project reads or calls.
// Kept apart, as they were, so that the mapper and buildEvent compile without them.
package app.settings.source

import app.analytics3.StateKey
import app.cache.CacheHolder
import app.cache.MainScreenHelper
import app.io.buffer.ChainedBuffer
import app.io.pool.AnalyticsContext
import app.tracking.EventTracker

object SettingsDtoMapperLeftovers {
    var eventTracker: EventTracker? = null
    var cacheHolder: CacheHolder? = null
    var enabledFlag: Boolean? = null

    var sessionStore: MainScreenHelper? = null

    val stateReg = StateKey(2, "STATE_REG")
    val stateCompleted = StateKey(2, "STATE_COMPLETED")
    val stateCancelled = StateKey(2, "STATE_CANCELLED")

    // Follows nextBuffer to the last buffer; a node with no next buffer is returned itself.
    fun findRoot(node: ChainedBuffer): ChainedBuffer {
        var current = node
        var next = current.nextBuffer()
        while (next != null) {
            current = next
            next = current.nextBuffer()
        }
        return current
    }

    fun recycleChain(
        node: ChainedBuffer?,
        pool: AnalyticsContext
    ) {
        // A null node releases nothing.
        var current = node
        while (current != null) {
            // The link is read before release, so the walk never touches a released node
            // again.
            val next = current.nextLink()
            current.release(pool)
            current = next
        }
    }

    fun totalRemaining(node: ChainedBuffer): Long {
        var sum = 0L
        var current: ChainedBuffer? = node
        while (current != null) {
            val instance = current.info
            // Each buffer adds end minus start, widened to Long; buffers spanning 0..10 and
            // 4..8 give 14.
            val remaining = instance.end - instance.start
            sum += remaining.toLong()
            current = current.nextBuffer()
        }
        return sum
    }
}
