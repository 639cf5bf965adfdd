/*
 * Material button with a palette background, a corner radius from an integer resource, 16 dp
 * horizontal padding by default, and a TabContainer that shows the text.
 */
package app.artist.banner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults
import app.ui.composables.TabContainer
import ro.orange.games.R

/**
 * Passing any modifier replaces the default, so the 36 dp height is lost unless the caller sets a
 * height.
 */
@Composable
fun roundedButton(
    modifier: Modifier = Modifier.height(36.dp), text: String,
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp), onClick: () -> Unit
) {
    // The corner radius comes from an integer resource and is taken as a percent of the button size.
    Button(
        onClick = onClick, modifier = modifier,
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = UiDefaults.colorPaletteProvider.current.buttonBackground
        ),
        contentPadding = contentPadding
    ) {
        // Clicks are handled by the Button's onClick; the block passed to TabContainer does
        // nothing.
        TabContainer(text) {}

    }
}
