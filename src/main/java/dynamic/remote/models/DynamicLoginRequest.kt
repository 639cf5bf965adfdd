/*
 * Serializable login request: a payment option UUID plus a string body map, empty by default.
 */
package dynamic.remote.models

import kotlinx.serialization.Serializable

@Serializable
data class DynamicLoginRequest(
    val paymentOptionUUID: String,
    val body: Map<String, String> = emptyMap(),
)
