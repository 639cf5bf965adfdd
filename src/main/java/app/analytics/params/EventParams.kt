/*
 * Sets one string property on an analytics event through PropertyUtils.
 */
package app.analytics.params

import events.AnalyticsEvent
import props.PropertyUtils

object EventParams {
    fun put(event: AnalyticsEvent, key: String, value: String) = PropertyUtils.putEventProperty(event, key, value)
}
