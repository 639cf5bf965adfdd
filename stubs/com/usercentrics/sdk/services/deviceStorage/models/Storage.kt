// Stand-in for the Usercentrics consent SDK's device-storage models (not served), kept as JSON by the app's storage.
package com.usercentrics.sdk.services.deviceStorage.models

import com.usercentrics.sdk.v2.consent.data.SaveConsentsData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StorageTCF(
    val tcString: String = "",
    val acString: String = "",
    val vendorsDisclosedMap: Map<Int, StorageVendor> = emptyMap(),
) {
    val a: String get() = tcString
    val b: Map<Int, StorageVendor> get() = vendorsDisclosedMap
    val c: String get() = acString
}

@Serializable
data class StorageVendor(
    @SerialName("legitimateInterestPurposeIds") val a: List<Int>,
    @SerialName("consentPurposeIds") val b: List<Int>,
    @SerialName("specialPurposeIds") val c: List<Int>,
)

@Serializable
data class ConsentsBuffer(@SerialName("entries") val a: List<ConsentsBufferEntry> = emptyList())

@Serializable
data class ConsentsBufferEntry(@SerialName("key") val a: Long, @SerialName("consents") val b: SaveConsentsData)
