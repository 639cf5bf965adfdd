/*
 * Shows the app snackbar inside the scaffold's snackbar host, with a dismiss action that closes
 * whatever snackbar that host is currently showing.
 */
package app.personalinfo2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import snackbar.Snackbar as AppSnackbar

private class DialogContentLambda(private val scaffoldState: ScaffoldState) {
    @Composable
            fun invoke(data: SnackbarData) {
        // The dismiss lambda is remembered per scaffoldState, so recompositions reuse it until the
        // scaffold changes. It dismisses only the snackbar on screen and does nothing when none is
        // showing.
        AppSnackbar(
            scaffoldState.snackbarHostState,
            modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 24.dp),
            onDismiss = remember(scaffoldState) {
                { scaffoldState.snackbarHostState.currentSnackbarData?.dismiss() }
            },
        )
    }
}
