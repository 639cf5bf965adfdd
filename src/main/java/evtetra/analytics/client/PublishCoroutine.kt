/*
 * Runs one publish for a single event: the client's adapter converts a copy of the event using the
 * client's config, and a non-null result goes to publishEvent.
 */
package evtetra.analytics.client

import android.os.Bundle
import events.AnalyticsEvent

internal class PublishCoroutine(
    private val client: AnalyticsClient<Any?, Any?>,
    private val event: AnalyticsEvent,
) {
    fun publish() {
        val adapter = client.adapter
        val config = client.config
        // The adapter gets its own copy of the properties
        val adapted = adapter.adaptEvent(
            config,
            event.copy(properties = event.properties.clone() as Bundle),
        )
        if (adapted != null) {
            client.publishEvent(adapted)
        }
    }
}
