/*
 * Builds a View event on the Purchase screen labeled Subscription Error, with errorDetail, null
 * included, after the fixed failure text; nothing is dispatched.
 */
package app.analytics

import app.settings.source.SettingsDtoMapper as EventFactory
import events.AnalyticsEvent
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
