package components

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.pages.UiDefaults

/**
 * The small print under a card or dialog, in the secondary text colour.
 */
@Composable
fun FooterText(text: String, textAlign: TextAlign = TextAlign.Start, modifier: Modifier = Modifier) {
    val style = UiDefaults.freshStateProvider.current.caption
    Text(
        text = text,
        modifier = modifier,
        style = style.copy(color = UiDefaults.colorPaletteProvider.current.textSecondary, textAlign = textAlign)
    )
}
