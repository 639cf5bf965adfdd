/*
 * Wraps a Material TextButton whose background switches between two colors by press state. The
 * remembered interaction source is passed to the button and also observed, so each press or
 * release recomposes with the matching color.
 */
package app.ui.composables

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * @see [androidx.compose.material.TextButton]
 */
@Composable
fun TabButton(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    color: Color = Color.Unspecified,
    pressedColor: Color = Color.Unspecified,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    // remember keeps one source across recompositions; a fresh one each time would lose the press
    // state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value

    // Only backgroundColor is overridden, so other button colors keep their defaults; both colors
    // default to Unspecified unless the caller sets them.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(backgroundColor = if (isPressed) pressedColor else color),
        contentPadding = contentPadding
    ) {
        content()
    }
}
