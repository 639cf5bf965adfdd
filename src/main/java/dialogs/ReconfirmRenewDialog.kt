package dialogs

import androidx.compose.foundation.layout.Column
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pages.UiDefaults
import messages.PendingMessage
import ro.orange.games.R

/**
 * Asks once more before a renewing subscription is bought: [message] tells the price and billing
 * cycle, the legal links of [translations] follow. Missing button texts fall back to the app's
 * confirm and cancel strings; a missing title shows none.
 */
@Composable
fun ReconfirmRenewDialog(
    message: String,
    title: String? = null,
    confirmText: String? = null,
    translations: Map<String, String>?,
    cancelText: String? = null,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    onPendingMessage: ((PendingMessage) -> Unit)?
) {
    val colors = UiDefaults.colorPaletteProvider.current
    AlertDialog(
        onDismissRequest = onDismiss,
        title = title?.let { { Text(it) } },
        text = {
            Column {
                Text(message)
                LegalLinks(translations, onPendingMessage)
            }
        },
        confirmButton = { TextButton(onConfirm) { Text(confirmText ?: stringResource(R.string.confirm)) } },
        dismissButton = { TextButton(onDismiss) { Text(cancelText ?: stringResource(R.string.cancel)) } },
        backgroundColor = colors.dialogBackground,
        contentColor = colors.dialogContent
    )
}
