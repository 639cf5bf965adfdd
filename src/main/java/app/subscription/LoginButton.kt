/*
 * Draws the profile page's login button in the palette's ctaBackground colour, with a corner
 * radius from an integer resource. Its label comes from LoginButtonContents rather than from the
 * structure. A click reaches the page only through onAction, so without it nothing happens.
 */
package app.subscription

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.colorPaletteProvider as LocalColors
import app.profile2.LoginButtonContents
import app.ui.action.SetConnectedAction
import evtetra.artifact.rendering.ui.model.UIStructure
import messages.PendingMessage
import ro.orange.games.R

/**
 * The profile page's full-width login button, labelled with the localized "login" text. A click
 * sends [SetConnectedAction] with `false`, which opens the sign-in dialog.
 */
@Composable
fun LoginButton(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    // Padding comes before height, so the button is 36dp tall with 24dp above and 34dp below,
    // filling 94dp of height in all. It spans the full width less 16dp on each side.
    Button(
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = LocalColors.current.ctaBackground),
        contentPadding = PaddingValues(bottom = 0.dp),
        modifier = modifier.fillMaxWidth()
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 34.dp).height(36.dp),
        onClick = { onAction?.invoke(SetConnectedAction(false)) },
        content = LoginButtonContents.loginButtonContent
    )
}
