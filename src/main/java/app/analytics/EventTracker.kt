package app.analytics

/** The app's event factory and sending (track, events) under the name the profile page uses. */
typealias EventTracker = AnalyticsTracker
