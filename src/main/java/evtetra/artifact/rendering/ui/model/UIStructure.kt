/*
 * Gson-mapped tree node whose children come from the JSON key "substructure". Each node has an id,
 * an optional name, a template and raw JSON status and data.
 */
package evtetra.artifact.rendering.ui.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class UIStructure(
    val id: String,
    val name: String?,
    val template: String,
    val status: JsonObject,
    val data: JsonObject,
    @SerializedName("substructure")
    val substructures: List<UIStructure>
) {
    /**
     * Builds a childless node from data and template, with an empty id, empty status and no name.
     */
    constructor(data: JsonObject, template: String) : this("", null, template, JsonObject(), data, emptyList())
}
