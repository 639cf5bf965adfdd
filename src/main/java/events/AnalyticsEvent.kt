package events

import android.os.Bundle

/**
 * One analytics event as the clients receive it: its [properties] (text values under the property
 * names, e.g. "Event Type", "Event Category") and an optional [name] it is published under.
 */
data class AnalyticsEvent(val properties: Bundle, val name: String? = null) {
    fun getProperty(key: String): String? = properties.getString(key)
}
