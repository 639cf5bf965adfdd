package app.settings.source

import android.os.Bundle
import events.AnalyticsEvent as Event
import event.EventType
import app.analytics.event.PropertiesBuilder
import app.analytics.params.EventParams
import app.analytics3.StateKey
import app.cache.CacheHolder
import app.cache.MainScreenHelper
import app.data.mapper.Mapper
import app.device.Device
import cn.RemoteDevice
import app.io.buffer.ChainedBuffer
import app.io.pool.AnalyticsContext
import app.tracking.EventTracker

/**
 * Copies the three fields one to one in both directions, so a round trip keeps them unchanged.
 */
class SettingsDtoMapper :
    Mapper<RemoteDevice, Device> {

    override fun toDto(domain: Device): RemoteDevice = RemoteDevice(
        deviceId = domain.deviceId,
        displayName = domain.displayName,
        installationUuid = domain.installationUuid
    )

    override fun toDomain(dto: RemoteDevice): Device = Device(
        deviceId = dto.deviceId,
        displayName = dto.displayName,
        installationUuid = dto.installationUuid
    )

    companion object {

        var eventTracker: EventTracker? = null
        var cacheHolder: CacheHolder? = null
        var enabledFlag: Boolean? = null

        /**
         * Builds an analytics event; the label and the value are only set when given.
         */
        fun buildEvent(
            type: EventType,
            category: String,
            eventName: String,
            label: String? = null,
            code: String? = null,
            propertiesBuilder: PropertiesBuilder = PropertiesBuilder.DEFAULT
        ): Event {
            // Custom properties are written into the bundle before the fixed event fields are
            // added.
            val bundle = Bundle()
            propertiesBuilder.invoke(bundle)

            val event = Event(bundle, category)

            EventParams.put(event, "Event Type", type.typeValue)

            EventParams.put(event, type.categoryKey, category)

            EventParams.put(event, type.action, eventName)

            // Label and value are left out only when null.
            label?.let { EventParams.put(event, type.label, it) }

            code?.let { EventParams.put(event, "Event Value", it) }

            return event
        }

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
}
