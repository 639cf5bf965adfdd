package components

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

/** Text buttons whose content is a label followed by an arrow in the reading direction. */
object ArrowButtons {
    @Composable
    fun arrowButton(label: String, onClick: () -> Unit) {
        TextButton(onClick = onClick) {
            BackButtonContent(label)
        }
    }
}
