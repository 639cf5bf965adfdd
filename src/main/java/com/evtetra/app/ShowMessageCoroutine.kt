/*
 * Shows a SetTextAction's text in the snackbar and suspends until it closes. Any other message
 * type throws.
 */
package com.evtetra.app

import app.ui.action.SetTextAction
import messages.PendingMessage
import androidx.compose.material.ScaffoldState

class ShowMessageCoroutine(private val snackbarHost: ScaffoldState, private val message: PendingMessage) {
    suspend fun invoke() {
        snackbarHost.snackbarHostState.showSnackbar((message as SetTextAction).text)
    }
}
