package app.core

import app.analytics.AnalyticsTracker

/** The login dialog's names for AnalyticsTracker's login modes and failure reasons. */
object AnalyticsEvent {
    typealias LoginType = AnalyticsTracker.LoginMode
    typealias FailureReason = AnalyticsTracker.AuthFailureReason
}
