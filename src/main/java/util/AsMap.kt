package util

import structure.Structure

/** The structure's customProperties, where its screens keep their texts and links; empty when it has none. */
fun asMap(structure: Structure): Map<*, *> = structure.data["customProperties"] as? Map<*, *> ?: emptyMap<Any, Any>()
