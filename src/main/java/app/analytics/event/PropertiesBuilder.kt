package app.analytics.event

import android.os.Bundle

/**
 * Writes an event's custom properties into its bundle before the fixed fields are added.
 */
fun interface PropertiesBuilder {
    operator fun invoke(properties: Bundle)

    companion object {
        /** Adds no custom property. */
        val DEFAULT = PropertiesBuilder { }
    }
}
