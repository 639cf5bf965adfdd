/*
 * Holds a modifier and text and renders them through TrailerPlaceholderLabel whenever composed.
 */
package app.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * @see TrailerPlaceholderLabel
 */
class TrailerPlaceholder(
    val modifier: Modifier,
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TrailerPlaceholderLabel(modifier, text)
    }
}
