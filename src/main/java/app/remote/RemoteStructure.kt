/*
 * Models a tree of remote structures that kotlinx.serialization can decode from JSON, each holding
 * optional free-form data and status.
 */
package app.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Absent optional keys decode as null or an empty list, and the JSON key "substructure" fills the
 * substructures list.
 */
@Serializable
@SerialName("com.evtetra.data.structure.remote.RemoteStructure")
public data class RemoteStructure(
    val id: String,
    val name: String? = null,
    val template: String? = null,
    val data: kotlinx.serialization.json.JsonObject? = null,
    val status: kotlinx.serialization.json.JsonObject? = null,
    @SerialName("substructure") val substructures: List<RemoteStructure> = emptyList()
)
