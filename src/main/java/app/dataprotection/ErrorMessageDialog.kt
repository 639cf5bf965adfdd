/*
 * Shows a message in a themed alert dialog with a single confirm button; tapping the button and
 * dismissing the dialog both end in onDismiss, so the caller has one place to hide it.
 */
package app.dataprotection

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import ro.orange.games.R

/** Shows [message] in a dialog; its button, or dismissing it, calls [onDismiss]. */
@Composable
fun showConfirmDialog(message: String, onDismiss: () -> Unit) {
    val colors = UiDefaults.colorPaletteProvider.current
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(text = message, color = colors.textPrimary) },
        confirmButton = {
            TextButton(onClick = onDismiss) {
                // The button's text is the confirm string, in the accent colour.
                Text(text = stringResource(R.string.confirm), color = colors.accent)
            }
        },
        backgroundColor = colors.dialogBackground,
    )
}
