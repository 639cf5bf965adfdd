/*
 * Draws a dialog card inside the caller's layout. A Surface with 8dp rounded corners holds a Box,
 * where the optional background is clipped to that shape and sized to the card. On top of it, a
 * padded Column stacks the slots in a fixed order. A slot left null takes no space. The buttons go
 * in a full-width Row or Column, chosen by buttonsOrientation. A back press only calls
 * onDismissRequest, so the caller has to remove the card itself.
 */
package design

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.structure.Orientation

/**
 * A dialog card laid out in place (the caller positions it): an optional background drawn behind
 * everything, then header, title, content and footer from top to bottom, and the buttons in a
 * row or a column. Back dismisses it.
 */
@Composable
fun AppDialog(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    content: (@Composable () -> Unit)? = null,
    footer: (@Composable () -> Unit)? = null,
    buttons: (@Composable () -> Unit)? = null,
    buttonsOrientation: Orientation = Orientation.HORIZONTAL,
    backgroundColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(backgroundColor),
    background: (@Composable () -> Unit)? = null,
) {
    // The handler is registered while the card is in the composition. A back press then reaches
    // onDismissRequest instead of the screen behind.
    BackHandler(onBack = onDismissRequest)
    // The Surface and the background clip share one shape, so the background stays inside the
    // rounded corners.
    val shape = RoundedCornerShape(8.dp)
    Surface(modifier = modifier, shape = shape, color = backgroundColor, contentColor = contentColor) {
        Box {
            if (background != null) {
                // matchParentSize sizes the background to the Box after the Column is measured.
                // The background follows the content's height and never makes the card larger.
                Box(Modifier.matchParentSize().clip(shape)) { background() }
            }
            // The 16dp padding applies to all slots and the buttons. The background sits outside
            // this Column and is not padded.
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                header?.invoke()
                title?.invoke()
                content?.invoke()
                footer?.invoke()
                // When there are no buttons, no Row or Column is added.
                if (buttons != null) {
                    when (buttonsOrientation) {
                        Orientation.VERTICAL -> Column(Modifier.fillMaxWidth()) { buttons() }
                        Orientation.HORIZONTAL -> Row(Modifier.fillMaxWidth()) { buttons() }
                    }
                }
            }
        }
    }
}
