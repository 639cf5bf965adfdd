/*
 * Draws a full-width call-to-action button that, when tapped, passes a SetConnectedAction built
 * with false to the optional onAction callback. With no callback, a tap does nothing. The corner
 * radius comes from an integer resource and the background from the color palette composition
 * local.
 */
package app.profile2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.freshStateProvider as FreshState
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.ui.action.SetConnectedAction
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R

/**
 * Renders the full-width close button; a click sends [SetConnectedAction] with `false`.
 */
@Composable
fun renderCloseButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    profileState: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // fillMaxWidth comes before the padding, so the insets sit inside the full width. The height
    // of 36dp then applies to the padded button alone, so the whole slot takes 24 + 36 + 34 = 94dp
    // vertically.
    Button(
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = LocalColors.current.ctaBackground),
        contentPadding = PaddingValues(bottom = 0.dp),
        modifier = modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 34.dp).height(36.dp),
        onClick = {
            onAction?.invoke(SetConnectedAction(false))
        }
    ) {
        // The label keeps 16dp of space on each side inside the button and uses the h4 style from
        // the FreshState composition local.
        Text(
            text = "test",
            modifier = Modifier.padding(horizontal = 16.dp),
            style = FreshState.current.h4
        )
    }
}
