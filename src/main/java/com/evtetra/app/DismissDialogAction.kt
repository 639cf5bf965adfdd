/*
 * Function object that dismisses whatever snackbar is showing, and does nothing when none is.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState

class DismissDialogAction(private val dialogState: ScaffoldState) : () -> Unit {
    override fun invoke() {
        dialogState.snackbarHostState.currentSnackbarData?.dismiss()
    }
}
