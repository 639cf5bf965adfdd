/*
 * Shows the structure's "title" data value as one centred, full-width Text. The style starts from
 * the provided h4 style, takes the palette's title colour and replaces h4's font size with an
 * unspecified one. It reads UiDefaults providers, so it must be called within a composition.
 */
package plancard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults
import app.pages.UiStructureProperties
import messages.PendingMessage
import json.layout.toModifier as applyStructure
import evtetra.artifact.rendering.ui.model.UIStructure
import androidx.compose.ui.unit.TextUnit

@Composable
fun UiTitle(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    extra: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    // An unreadable title falls back to an empty string
    val title = runCatching { structure.data.get("title")?.asString ?: "" }.getOrElse { "" }

    // The structure's own modifiers are applied to the caller's modifier before fillMaxWidth wraps
    // the result.
    val computedModifier = modifier.applyStructure(UiStructureProperties.getModifier(structure)).fillMaxWidth()

    // Because the modifier ends in fillMaxWidth, TextAlign.Center centres the title across the
    // whole available width, not just the width of its own text.
    Text(
        text = title,
        modifier = computedModifier,
        style = (UiDefaults.freshStateProvider.current.h4).copy(
            color = UiDefaults.colorPaletteProvider.current.titleTextColor,
            fontSize = TextUnit.Unspecified,
            textAlign = TextAlign.Center
        )
    )
}
