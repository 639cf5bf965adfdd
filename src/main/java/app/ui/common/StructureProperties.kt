package app.ui.common

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/** The structure's own data (title, itemData, entries...). */
val UIStructure.properties: JsonObject get() = data

/** The structure's customProperties (flags and settings the server gives it); null when it has none. */
fun UIStructure.properties(): JsonObject? =
    runCatching { data.get("customProperties")?.asJsonObject }.getOrNull()

/** The structure's substructures. */
val UIStructure.children: List<UIStructure> get() = substructures

/** The structure's name, which the renderers also call its type. */
val UIStructure.type: String? get() = name

/** The structure's status object, which the renderers also call its attributes. */
val UIStructure.attributes: JsonObject get() = status
