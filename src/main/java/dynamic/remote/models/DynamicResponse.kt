/*
 * Serializable response holding a nullable state, integer status and message, each of which may
 * arrive as JSON null.
 */
package dynamic.remote.models

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * The opt-in is needed because JsonNames is an experimental serialization API.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class DynamicResponse(
    @JsonNames("state")
    val state: String?,
    @JsonNames("status")
    val status: Int?,
    @JsonNames("message")
    val message: String?
)
