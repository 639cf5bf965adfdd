/*
 * Shows the snackbar host for a pending message: the message in contentState is passed as the
 * action to display, taps go to activity.mainExecutor, and dismissal closes the snackbar currently
 * shown.
 */
package com.evtetra.app

import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import messages.PendingMessage
import snackbar.Snackbar as SnackbarHost

@Composable
fun DialogContent(
    snackbarHost: SnackbarHostState,
    dialogState: ScaffoldState,
    activity: MainActivity,
    contentState: MutableState<PendingMessage?>,
) {
    // The dismiss handler is remembered with dialogState as its key, so recompositions reuse one
    // DismissDialogAction until a different ScaffoldState is passed.
    SnackbarHost(
        modifier = Modifier.padding(
            start = 16.dp,
            end = 16.dp,
            bottom = 24.dp,
        ),
        snackbarHostState = dialogState.snackbarHostState,
        onAction = activity.mainExecutor,
        action = contentState.value,
        onDismiss = remember(dialogState) { DismissDialogAction(dialogState) },
    )
}
