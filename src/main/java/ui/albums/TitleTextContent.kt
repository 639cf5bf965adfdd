/*
 * Composable that renders a title as LabelText, applying the given modifier.
 */
package ui.albums

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
private fun TitleTextContent(
    title: String,
    modifier: Modifier = Modifier
) {
    LabelText(
        modifier = modifier,
        text = title
    )
}
