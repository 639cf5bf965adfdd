package app.ui.structure

import app.modifiers.then
import app.pages.UiStructureProperties.getModifier
import app.pages.UiStructureProperties.getItemData
import messages.PendingMessage
import app.pages.UiStructureProperties.getCustomProperties
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Renders content from [UIStructure] into structure-driven text.
 *
 * @param structure The [UIStructure] to render as a text.
 * @param modifier Modifier applied to the text.
 * @param item The data item.
 * @param onAction Callback triggered when a user interacts with the content.
 *
 */
@Composable
fun renderTextContent(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    item: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val itemTextAlias =
        getCustomProperties(structure)?.get("itemTextAlias")?.asString

    // The item data alias wins. The static "text" property is used when there is no alias or the
    // item data lacks that key.
    val text: String? =
        (itemTextAlias?.let { itemAlias ->
            getItemData(structure)?.get(itemAlias)?.asString
        } ?: getCustomProperties(structure)?.get("text")?.asString)

    // Nothing is rendered when neither source yields text.
    text ?: return

    Text(
        text = text,
        modifier = modifier.then(getModifier(structure)),
    )
}
