package analytics

import app.analytics.AnalyticsTracker
import appcontainer.AppComponent

/**
 * The app-wide services, set once by MainApplication.onCreate: the component that gives every
 * job its application, config and session, and the analytics tracker.
 */
object AppServices {
    lateinit var connector: AppComponent
    lateinit var tracker: AnalyticsTracker
}
