/*
 * A composable function with an empty body, so it emits no UI.
 */
package app.subscription

import androidx.compose.runtime.Composable

@Composable
fun renderPreview() {
}
