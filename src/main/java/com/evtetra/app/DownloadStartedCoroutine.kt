/*
 * Shows a snackbar saying that a download started. Both the message and the action label are read
 * from string resources and passed through the current translations manager. The call suspends
 * until the snackbar is dismissed or its action is pressed.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R
import app.favorites2.TranslationsManager

class DownloadStartedCoroutine(private val navigator: ScaffoldState, private val localizerState: MutableState<TranslationsManager>, private val activity: MainActivity) {
    suspend operator fun invoke() {
        val message: String = MainActivity.Content.getLocalizer(localizerState).translate(activity.getResources().getString(R.string.downloadStartedMessage))
        // The localizer is read from localizerState a second time, so both strings use whatever
        // manager the state holds when this coroutine runs.
        val localizer = MainActivity.Content.getLocalizer(localizerState)
        val translate: String = localizer.translate(activity.getResources().getString(R.string.downloadStartedDismissLabel))
        navigator.snackbarHostState.showSnackbar(message, translate)
    }
}
