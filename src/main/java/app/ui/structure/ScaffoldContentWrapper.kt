/*
 * Wraps composable content so that invoking the wrapper renders it with MaterialTheme's body1 as
 * the current text style.
 */
package app.ui.structure

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle

class ScaffoldContentWrapper(private val content: @Composable () -> Unit) {

    @Composable
    operator fun invoke() {
        ProvideTextStyle(MaterialTheme.typography.body1) {
            content()
        }
    }
}
