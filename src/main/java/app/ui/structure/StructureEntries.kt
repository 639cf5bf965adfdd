package app.ui.structure

import app.pages.entriesKey
import com.google.gson.JsonElement
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * The list entries held in the structure's data, under its custom "entriesKey" or else "entries";
 * null when the key is missing. A value that is not an array throws from Gson.
 */
val UIStructure.entries: List<JsonElement>?
    get() = data.get(entriesKey ?: "entries")?.asJsonArray?.toList()
