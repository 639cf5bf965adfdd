package app.render

import androidx.compose.runtime.Composable
import app.pages.PageStructures.withItemData
import app.ui.structure.renderStructure
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * Draws [structure] for one entry of a paged list: the entry ([data]) as its itemData, where the
 * item cards read it (as StructureListData hands a list's entries down), and the list's holder
 * ([state]) as the value handed to the card.
 */
@Composable
fun RenderStructure(
    structure: UIStructure,
    data: Any?,
    state: Any?,
    onClick: ((PendingMessage) -> Unit)?,
) = renderStructure(structure.withItemData(data as? JsonObject), data = state, onClick = onClick)
