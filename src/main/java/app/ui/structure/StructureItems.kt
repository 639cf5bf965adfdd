package app.ui.structure

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * The list entries of [structure] (see [entries]) as JSON objects, the items its renderer draws one
 * by one; null when the structure holds none.
 */
fun structureItems(structure: UIStructure): List<JsonObject>? = structure.entries?.map { it.asJsonObject }
