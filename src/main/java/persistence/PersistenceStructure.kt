/*
 * Describes a serializable tree of structures keyed by id, with optional JSON data, status and
 * children.
 */
package persistence

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Serialization identifies this type by this serial name rather than its Kotlin package.
 */
@Serializable
@SerialName(value = "com.evtetra.data.structure.persistence.PersistenceStructure")
data class PersistenceStructure(
    @SerialName(value = "id")
    val id: String,
    val name: String? = null,
    val template: String? = null,
    val data: JsonObject? = null,
    val status: JsonObject? = null,
    val substructures: List<PersistenceStructure> = emptyList()
)
