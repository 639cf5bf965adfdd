/*
 * Shows a snackbar telling the user they are not logged in, with a login action, and translates
 * both texts first. While the snackbar is visible, pendingMessage holds SetConnectedAction(true).
 * It is cleared after the user dismisses the snackbar or taps the action.
 */
package com.evtetra.app

import app.favorites2.TranslationsManager
import app.ui.action.SetConnectedAction
import messages.PendingMessage
import androidx.compose.material.SnackbarResult
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R

class ShowLoginPromptCoroutine(private val activity: MainActivity, private val snackbarHost: ScaffoldState, private val translator: MutableState<TranslationsManager>, private val pendingMessage: MutableState<PendingMessage?>) {
    suspend fun invoke() {
        pendingMessage.value = SetConnectedAction(true)
        val result = snackbarHost.snackbarHostState.showSnackbar(
                message = translator.value.translate(activity.resources.getString(R.string.youAreNotLoggedInFav)),
                actionLabel = translator.value.translate(activity.resources.getString(R.string.login))
        )
        // Both results are handled the same way, so tapping the login action does nothing more
        // here than clear the message.
        return when (result) {
            SnackbarResult.Dismissed,
            SnackbarResult.ActionPerformed -> {
                pendingMessage.value = null
            }
        }    }
}
