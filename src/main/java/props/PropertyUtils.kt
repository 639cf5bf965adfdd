package props

import android.os.Bundle
import events.AnalyticsEvent

/**
 * Writes analytics properties as text values into an event or a property bundle.
 */
object PropertyUtils {
    fun putEventProperty(event: AnalyticsEvent, key: String, value: String) {
        event.properties.putString(key, value)
    }

    fun putBundleProperty(key: String, value: String, bundle: Bundle) {
        bundle.putString(key, value)
    }

    /** Copies [source] into [target]; either may be missing. */
    fun mergeBundle(target: Bundle?, source: Bundle?) {
        if (target != null && source != null) target.putAll(source)
    }
}
