/*
 * Renders a UIStructure as a horizontal Row. The caller's modifier is combined with the
 * structure's own modifier settings, and the horizontal arrangement is read from the structure's
 * properties. Children are centred vertically, and each substructure is drawn through
 * renderStructure with an alignment modifier taken from its parent alignment. data and onEvent are
 * passed unchanged to every child.
 */
package app.ui.structure

import app.pages.getSubstructures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure
import app.modifiers.toJsonObject
import app.pages.getParentAlignment
import app.pages.getProperties
import app.pages.getModifier as mergeStructureWith
import messages.PendingMessage as UiEvent
import app.modifiers.arrangementFromJson
import json.layout.toModifier as applyStructureModifier
import app.modifiers.getAlignmentModifier

@Composable
fun structureContent(
    structureData: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onEvent: ((UiEvent) -> Unit)? = null
) {
    // The caller's modifier comes first and the structure-derived modifier is applied on top of
    // it.
    val combinedModifier = modifier.applyStructureModifier(structureData.mergeStructureWith())
    // When the property is missing, arrangementFromJson receives null and supplies the
    // arrangement.
    val horizontalArrangement= Arrangement.arrangementFromJson(
        structureData.getProperties()?.get("horizontalArrangement")?.toJsonObject()
    )
    Row(
        combinedModifier,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Children render in list order, and an empty list gives an empty Row.
        structureData.getSubstructures().forEach { substructure ->
            renderStructure(
                substructure,
                substructure.getParentAlignment().getAlignmentModifier(),
                data = data,
                onEvent = onEvent
            )
        }
    }

}
