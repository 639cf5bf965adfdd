/*
 * Holds a composable lambda that draws SheetCloseIcon.
 */
package app.details

import androidx.compose.runtime.Composable

object SheetCloseIconHolder {

    val closeIcon: @Composable () -> Unit = {
        SheetCloseIcon()
    }
}
