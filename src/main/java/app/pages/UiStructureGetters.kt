package app.pages

import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Getter forms of the UIStructure properties in UiStructureProperties.kt, for callers that read
 * them as structure.getX(). Kept in their own file: beside the properties they would clash with
 * the properties' JVM getters.
 */
fun UIStructure.getCustomProperties(): JsonObject? = customProperties

fun UIStructure.getTitle(): String? = title
