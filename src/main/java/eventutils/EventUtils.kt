package eventutils

import android.os.Bundle
import event.EventType
import events.AnalyticsEvent
import evtetra.analytics.client.AnalyticsClient
import org.json.JSONObject

fun addProperty(key: String, value: String?, properties: Bundle) = properties.putString(key, value)

fun addProperty(event: AnalyticsEvent, key: String, value: String?) = addProperty(key, value, event.properties)

fun Bundle.putProperty(key: String, value: String?) = putString(key, value)

/** Copies every entry of [source] into [target]; entries of [source] win. */
fun mergeBundles(target: Bundle, source: Bundle?) {
    source?.let { target.putAll(it) }
}

fun Bundle.toJson(): JSONObject = JSONObject().also { json ->
    keySet().forEach { key -> json.put(key, JSONObject.wrap(get(key))) }
}

/** The "Event Type" value the event was built with ("Event", "View" or "Ecommerce"). */
fun AnalyticsEvent.eventType(): String? = getProperty("Event Type")

/**
 * The name of an event built without one: its action ("Event Action", or "Page Title" for a
 * view), else its type.
 */
fun defaultName(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): String {
    val type = event.eventType()
    val kind = EventType.values().firstOrNull { it.typeValue == type }
    return kind?.let { event.getProperty(it.action) } ?: type.orEmpty()
}

fun eventName(config: AnalyticsClient.ClientConfig?, event: AnalyticsEvent): String =
    event.name ?: defaultName(config, event)
