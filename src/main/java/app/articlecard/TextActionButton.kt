/*
 * Thin wrapper that passes text and onClick straight to CtaButton.
 */
package app.articlecard

import androidx.compose.runtime.Composable

@Composable
fun TextActionButton(text: String, onClick: () -> Unit) {
    CtaButton(text=text, onClick = onClick)
}
