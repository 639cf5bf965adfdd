/*
 * Renders a structure as a Compose Box, applying the structure's JSON modifier to the box. Each
 * child is resolved against the box's item data and given a modifier built from its own
 * parentAlignment object. The "align" key becomes a Box alignment, and then the whole object is
 * applied as JSON modifiers.
 */
package app.ui.structure

import app.pages.withItemData
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.pages.getItemData
import app.pages.getModifier
import app.pages.getParentAlignment
import app.pages.PageStructures.withItemData
import messages.PendingMessage
import json.layout.toModifier as applyJsonModifiers
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Box = ZStack equivalent.
 * Each substructure can declare parentAlignment to position itself via Modifier.align().
 * Non-aligned children are placed in the top-left (Alignment.TopStart) by default - Compose Box behaviour.
 */
@Composable
fun StructureBox(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    state: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
) {
    Box(modifier = modifier.applyJsonModifiers(structure.getModifier())) {
        structure.substructures.forEach { child ->
            val resolvedChild = withItemData(child, structure.getItemData())
            // Starts from an empty Modifier, so the box's own modifier never reaches its children.
            var childModifier: Modifier = Modifier

            // Apply parentAlignment to make the child align itself inside the Box
            child.getParentAlignment()?.entrySet()?.forEach { (key, value) ->
                if (key == "align" && value.isJsonPrimitive) {
                    // Matching is exact and case-sensitive. "BottomEnd" gives Alignment.BottomEnd,
                    // while "bottomEnd" or "Bottom" gives null, which leaves the child at
                    // TopStart.
                    val alignment =
                        when (value.asString) {
                            "TopStart" -> Alignment.TopStart
                            "TopCenter" -> Alignment.TopCenter
                            "TopEnd" -> Alignment.TopEnd
                            "CenterStart" -> Alignment.CenterStart
                            "Center" -> Alignment.Center
                            "CenterEnd" -> Alignment.CenterEnd
                            "BottomStart" -> Alignment.BottomStart
                            "BottomCenter" -> Alignment.BottomCenter
                            "BottomEnd" -> Alignment.BottomEnd
                            else -> null
                        }
                    // align is only available inside Box's content scope, which is why the
                    // modifier is built here rather than earlier.
                    alignment?.let { childModifier = childModifier.align(it) }
                }
            }
            child.getParentAlignment()?.let {
                // This runs after align, so any JSON modifiers are chained after the alignment.
                childModifier = childModifier.applyJsonModifiers(it)
            }

            renderStructure(
                resolvedChild,
                modifier = childModifier,
                state = state,
                onAction = onAction,
            )
        }
    }
}
