/*
 * Wraps composable content so any text inside it defaults to the current Material 3 theme's
 * titleLarge style.
 */
package app.ui.structure

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable

class ContentWrapper(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ProvideTextStyle(
            value = MaterialTheme.typography.titleLarge,
            content = content
        )
    }
}
