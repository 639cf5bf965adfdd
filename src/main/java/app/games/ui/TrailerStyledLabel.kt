/*
 * Bundles modifier, style and text into a composable lambda for GameInfoText, which takes them in
 * text, style, modifier order.
 */
package app.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * @see GameInfoText
 */
class TrailerStyledLabel(
    val modifier: Modifier,
    val style: TextStyle,
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Style and text pass through unchanged.
        GameInfoText(text, style, modifier)
    }
}
