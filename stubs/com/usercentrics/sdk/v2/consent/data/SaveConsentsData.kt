// Stand-in for the Usercentrics consent SDK's save-consents request data (not served), buffered by the app until sent.
package com.usercentrics.sdk.v2.consent.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SaveConsentsData(@SerialName("payload") val a: Payload) {
    @Serializable
    data class Payload(@SerialName("timestampInMillis") val e: Long)
}
