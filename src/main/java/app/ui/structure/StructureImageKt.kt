/*
 * Shows an image for a UI structure, chosen from its custom properties and item data. A bundled
 * drawable named by localResource takes precedence. Failing that, the item-data field named by
 * itemImageURlAlias is read as a URL template, filled in and loaded remotely. When neither source
 * resolves, nothing is drawn. Otherwise the structure's own modifier is chained after the
 * caller's.
 */
package app.ui.structure

import app.modifiers.then
import app.pages.UiStructureProperties.getModifier
import app.pages.UiStructureProperties.getItemData
import messages.PendingMessage
import app.pages.UiStructureProperties.getCustomProperties
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Renders content from [UIStructure] into structure-driven image.
 *
 * @param structure The [UIStructure] to render as a image.
 * @param modifier Modifier applied to the image.
 * @param item The data item.
 * @param onAction Callback triggered when a user interacts with the content.
 *
 */
@Composable
fun renderStructureImage(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    item: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val context = LocalContext.current

    val localResource =
        getCustomProperties(structure)?.get("localResource")?.asString
    val localImageResId = localResource?.let {
        // getIdentifier gives 0 for an unknown name, so that case becomes null and the remote path
        // is tried instead.
        context.resources.getIdentifier(it, "drawable", context.packageName).takeIf { id -> id != 0 }
    }

    val itemImageAlias =
        getCustomProperties(structure)?.get("itemImageURlAlias")?.asString
    val rawRemoteImageUrl = if (itemImageAlias != null) {
        getItemData(structure)?.get(itemImageAlias)?.asString
    } else null

    val painter = localImageResId?.let {
                painterResource(localImageResId)
            } ?: rawRemoteImageUrl?.let { rawUrl ->
                val processed = rawUrl
                    .replace("{width}", "100")
                    .replace("{height}", "100")
                    .replace("{suffix}", "png")
                ("https:$processed").getImagePainter()
            }

    if (localImageResId == null && rawRemoteImageUrl == null) return
    if (painter == null) {
        return
    }


    val contentDescription =
        getCustomProperties(structure)?.get("contentDescription")?.asString

    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier.then(getModifier(structure)),
    )
}
