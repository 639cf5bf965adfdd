package app.util

import app.analytics.AnalyticsTracker
import tracking.TrackingEvent

/** Reaches the app's analytics from a click handler: [get] gives its event factory, [trackEvent] sends. */
object ApplicationGetter {
    fun get(): AnalyticsTracker = app.analytics.AppUtils.publicationsProvider()

    fun trackEvent(event: TrackingEvent?) = app.analytics.AppUtils.trackEvent(event)
}

