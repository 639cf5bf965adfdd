/*
 * Composable that forwards its label and cancel callback to ActionButton.
 */
package app.dataprotection

import androidx.compose.runtime.Composable

@Composable
fun DataProtectionDialogCall(text: String, onCancelBtnClicked: () -> Unit) {
    ActionButton(text, onCancelBtnClicked)
}
