/*
 * A composable lambda object that, when invoked, draws ArrowButtons.arrowButton with its label and
 * content.
 */
package components

import androidx.compose.runtime.Composable

class ButtonWithLabel(
    @JvmField val label: String, @JvmField val content: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ArrowButtons.arrowButton(label, content)
    }
}
