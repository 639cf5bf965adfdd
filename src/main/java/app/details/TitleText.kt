/*
 * Shows text through captionText.
 */
package app.details

import androidx.compose.runtime.Composable

@Composable
fun TitleText(text: String) {
    captionText(text)
}
