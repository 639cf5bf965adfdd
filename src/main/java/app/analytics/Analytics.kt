package app.analytics

import tracking.TrackingEvent

/** Sends the event to the analytics clients through the current tracker; null is dropped. */
fun trackEvent(event: TrackingEvent?) = AppUtils.trackEvent(event)

fun dispatchEvent(event: TrackingEvent?) = AppUtils.trackEvent(event)

/** The factory of the app's analytics events. */
fun getPublicationsProvider(): AnalyticsTracker = AppUtils.publicationsProvider()

fun analyticsEvents(): AnalyticsTracker = AppUtils.publicationsProvider()

fun analytics(): AnalyticsTracker = AppUtils.publicationsProvider()

val publications: AnalyticsTracker
    get() = AppUtils.publicationsProvider()
