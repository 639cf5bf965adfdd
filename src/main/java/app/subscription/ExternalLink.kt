package app.subscription

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import app.util.resolveStringOverride
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage

/**
 * A link out of the app: the structure's title, underlined in the link colour. A tap opens the
 * "url" custom property (or the structure's clickUrl) in the browser; without one the title is
 * plain text.
 */
@Composable
fun ExternalLink(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val uriHandler = LocalUriHandler.current
    val url = runCatching {
        UiStructureProperties.getCustomProperties(structure)?.get("url")?.asString
            ?: structure.data.get("clickUrl")?.asString
    }.getOrNull()
    val colors = UiDefaults.colorPaletteProvider.current
    Text(
        text = UiStructureProperties.getTitle(structure).orEmpty().resolveStringOverride(),
        modifier = modifier.padding(vertical = 8.dp).then(
            if (url.isNullOrBlank()) Modifier
            // A url no app can open makes openUri throw; the tap then does nothing.
            else Modifier.clickable { runCatching { uriHandler.openUri(url) } }
        ),
        style = UiDefaults.freshStateProvider.current.h4.copy(
            color = if (url.isNullOrBlank()) colors.textPrimary else colors.linkButton,
            textDecoration = if (url.isNullOrBlank()) null else TextDecoration.Underline
        )
    )
}
