/*
 * Serializable error body with status, error and description strings plus nested Details, all
 * required and non-null.
 */
package app.data.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.server.ErrorResponse")
data class ErrorResponse(
    val status: String,
    val error: String,
    val description: String,
    val details: Details
)
