/*
 * Receives tracking events and app state snapshots through two overloads of onEvent.
 */
package app.analytics

import tracking.TrackingEvent
import app.store.AppState

interface AnalyticsListener {
    fun onEvent(event: TrackingEvent)

    fun onEvent(appState: AppState)
}
