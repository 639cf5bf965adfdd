/*
 * Passes each consent analytics event straight to the Usercentrics SDK's track call.
 */
package consent.events

import com.usercentrics.sdk.UsercentricsAnalyticsEventType
import com.usercentrics.sdk.UsercentricsSDK

class UsercentricsEventForwarder(
	private val usercentricsSDK: UsercentricsSDK
) : UsercentricsEventListener {

	override fun onEvent(event: UsercentricsAnalyticsEventType) {
		usercentricsSDK.track(event)
	}
}
