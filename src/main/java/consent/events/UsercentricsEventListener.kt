/*
 * Receives Usercentrics analytics events, and each implementation decides where they go.
 */
package consent.events

import com.usercentrics.sdk.UsercentricsAnalyticsEventType

interface UsercentricsEventListener {
	fun onEvent(event: UsercentricsAnalyticsEventType)
}
