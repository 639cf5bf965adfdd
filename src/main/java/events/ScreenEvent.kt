package events

import evtetra.analytics.client.AnalyticsClient

/**
 * An event that is not published as such but acts on each client that collects it.
 */
interface ScreenEvent {
    fun handle(client: AnalyticsClient<*, *>)
}
