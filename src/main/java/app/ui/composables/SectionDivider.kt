/*
 * Draws a full-width divider tinted with the palette's label color, with 16 dp of empty space
 * above and below it.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage as Action
import app.pages.UiDefaults

/**
 * Renders divider
 */
@Composable
fun renderDivider(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    tag: Any? = null,
    onAction: ((Action) -> Unit)? = null,
) {
        // The same 16 dp spacer comes before and after, so the divider sits in the middle of a 32
        // dp gap.
        Spacer(Modifier.height(16.dp))
        // The caller's modifier is extended rather than replaced, so its own settings come before
        // the full width and background color.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .background(color = UiDefaults.colorPaletteProvider.current.labelColor)
        )
        Spacer(Modifier.height(16.dp))

}
