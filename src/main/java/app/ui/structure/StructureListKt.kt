package app.ui.structure

import app.modifiers.then
import app.pages.UiStructureProperties.getModifier
import app.pages.UiStructureProperties.getItemData
import app.pages.getParentAlignment
import app.ui.alignment.align
import messages.PendingMessage
import app.pages.PageStructures.withItemData
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Renders a list of structures.
 *
 * @param structure The [UIStructure] to render as a list.
 * @param modifier Modifier applied to the list.
 * @param item The data item.
 * @param onAction Callback triggered when a user interacts with the content.
 *
 */
@Composable
fun renderStructureList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    item: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null,
) {
    val listStructures = structure.substructures

    Column(
        modifier = modifier.then(getModifier(structure)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Children are drawn top to bottom in substructure order. Each child receives this
        // structure's item data, so its aliases resolve against the same item. Each child's own
        // alignment is applied within this Column.
        listStructures.forEach { subStructure ->
            val resolvedDataStructure = subStructure.withItemData(getItemData(structure))
            renderStructure(
                resolvedDataStructure,
                modifier = subStructure.getParentAlignment().align(this),
                data = item,
                onAction = onAction
            )
        }
    }
}
