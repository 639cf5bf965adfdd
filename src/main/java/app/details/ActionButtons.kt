/*
 * Holds two reusable composable lambdas: a dialog close icon and a save-button label for use
 * inside a row.
 */
package app.details

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ActionButtons {

    val closeIcon: @Composable () -> Unit = {
        DialogCloseIcon()
    }

    val saveButton: @Composable RowScope.() -> Unit = {
        SaveButtonContent()
    }
}
