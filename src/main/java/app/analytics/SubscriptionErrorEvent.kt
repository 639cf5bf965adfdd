package app.analytics

import events.EventFactory
import tracking.AnalyticsEvent
import event.EventType as EventKind

internal class SubscriptionErrorEvent(
    private val errorDetail: String?,
) : Function0<AnalyticsEvent> {

    override fun invoke(): AnalyticsEvent = EventFactory.buildEvent(
        EventKind.View,
        "Purchase",
        "Subscription Error",
        "Purchase Subscription Failed",
        errorDetail,
    )
}
