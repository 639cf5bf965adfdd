/*
 * Themed call-to-action button that wraps the Material Button with palette colours, a corner
 * radius taken from resources, and a label passed through TabContainer. Text colour, line limit
 * and weight are resolved inside the content lambda, so a disabled button dims only its label,
 * while buttonColors switches the background.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.colorPaletteProvider as LocalColorPalette
import app.ui.text.fontWeightOf
import app.ui.composables.TabContainer
import ro.orange.games.R

/**
 * maxLines, corner radius and boldness come from integer resources, so they can differ per
 * resource configuration without code changes.
 */
@Composable
fun Button(
    modifier: Modifier = Modifier.height(36.dp),
    text: String, // Button title
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, end = 8.dp, bottom = 1.dp),
    maxLines: Int = integerResource(id = R.integer.ctaMaxLines),
    enabled: Boolean = true,
    icon: Int = 300,
    onClick: () -> Unit
) {
    val colorPalette = LocalColorPalette.current
    // shape and colors are parameters only of the Material Button, so this call resolves there
    // rather than back into this function.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(integerResource(id = R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorPalette.buttonBackground,
            disabledBackgroundColor = colorPalette.buttonDisabledBackground
        ),
        contentPadding = contentPadding
    ) {
        // icon is handed to TabContainer as its cross-fade duration. TabContainer passes the label into the lambda as
        // it.
        TabContainer(text, durationMillis = icon) {
            val freshState = LocalAppTypography.current
            val textColor = LocalColorPalette.current.buttonText
            // Disabled text uses the palette text colour with alpha set to 0.2, whatever alpha it
            // had before.
            val color =
                if (enabled) textColor else textColor.copy(alpha = 0.2f)
            // Text shows it, the label TabContainer hands in, not text directly; a label longer
            // than maxLines ends in an ellipsis.
            Text(
                it, overflow = TextOverflow.Ellipsis, maxLines = maxLines,
                style = freshState.button.copy(
                    color = color,
                    fontWeight = fontWeightOf(integerResource(id = R.integer.ctaBold)),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
