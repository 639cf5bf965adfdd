package analytics

import app.analytics.AnalyticsTracker
import app.analytics.AppUtils
import tracking.TrackingEvent

/** The app's analytics as the screens' actions reach it: the event factory and the sending. */
object AppAnalytics {
    /** The factory of the app's events, set up by MainApplication. */
    val analyticsTracker: AnalyticsTracker get() = AppUtils.publicationsProvider()

    /** Sends [event] to the analytics clients. */
    fun trackEvent(event: TrackingEvent?) = AppUtils.trackEvent(event)
}
