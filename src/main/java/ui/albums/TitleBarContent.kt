/*
 * Composable that renders a title string as BodyText.
 */
package ui.albums

import androidx.compose.runtime.Composable

@Composable
internal fun TitleBarContent(title: String) {
    BodyText(text = title)
}
