/*
 * Serializable payload holding one redirect string, under an explicitly pinned serial name.
 */
package app.data.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.evtetra.data.server.Details")
data class Details(
    val redirect: String
)
