/*
 * Holds a composable lambda that draws MoreCloseIcon.
 */
package app.details

import androidx.compose.runtime.Composable

object MoreCloseIconHolder {

    val closeIcon: @Composable () -> Unit = {
        MoreCloseIcon()
    }
}
