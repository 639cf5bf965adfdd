package app.ui.theme

import evtetra.artifact.rendering.ui.model.UIStructure
import structure.Structure

/** The structure as the renderer reads it; see [SerializationUtils.toUIStructure]. */
@JvmName("toUIStructureOf")
fun Structure.toUIStructure(): UIStructure = SerializationUtils.toUIStructure(this)

fun toUIStructure(structure: Structure): UIStructure = SerializationUtils.toUIStructure(structure)
