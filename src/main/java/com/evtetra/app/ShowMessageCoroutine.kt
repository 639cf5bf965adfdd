package com.evtetra.app

import app.ui.action.SetTextAction
import messages.PendingMessage
import l0.v4_2

class ShowMessageCoroutine(private val snackbarHost: v4_2, private val message: PendingMessage) {
    suspend fun invoke() {
        // A message that is not a SetTextAction throws ClassCastException here.
        snackbarHost.b.showSnackbar((message as SetTextAction).text)
    }
}
