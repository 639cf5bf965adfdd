/*
 * Wraps AppTextLabel as a composable lambda, rendering the stored text with the stored modifier.
 */
package app.games.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * @see AppTextLabel
 */
class TrailerOverlay(
    val modifier: Modifier,
    val text: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AppTextLabel(modifier, text)
    }
}
