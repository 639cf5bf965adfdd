/*
 * Shows the progress overlay in a full-width dialog that neither back press nor an outside tap can
 * dismiss.
 */
package app.dataprotection

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

object DialogHost {
@Composable
fun DialogScreen() {
    Dialog({},
        DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false),
        ComposeSingletons.progressOverlay)
}
}
