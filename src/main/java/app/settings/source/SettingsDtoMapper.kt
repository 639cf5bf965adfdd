/*
 * Converts devices between the domain Device and the remote RemoteDevice by copying the same three
 * fields both ways, and builds analytics events. An event starts from a Bundle filled by the
 * properties builder, and EventParams then adds keyed values. Some keys come from the EventType
 * and others are fixed strings.
 */
package app.settings.source

import android.os.Bundle
import events.AnalyticsEvent as Event
import event.EventType
import app.analytics.event.PropertiesBuilder
import app.analytics.params.EventParams
import app.data.mapper.Mapper
import app.device.Device
import cn.RemoteDevice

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
            val bundle = Bundle()
            // The builder fills the bundle before the Event is created, so the Event is built from
            // an already populated bundle.
            propertiesBuilder.invoke(bundle)

            val event = Event(bundle, category)

            EventParams.put(event, "Event Type", type.typeValue)

            EventParams.put(event, type.categoryKey, category)

            EventParams.put(event, type.action, eventName)

            label?.let { EventParams.put(event, type.label, it) }

            // A null code leaves out the fixed "Event Value" key entirely.
            code?.let { EventParams.put(event, "Event Value", it) }

            return event
        }
    }
}
