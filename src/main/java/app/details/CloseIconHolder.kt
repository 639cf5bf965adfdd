/*
 * Holds a composable lambda that draws the toolbar close icon.
 */
package app.details

import androidx.compose.runtime.Composable

object CloseIconHolder {

    val closeIcon: @Composable () -> Unit = {
        ToolbarCloseIcon()
    }
}
