/*
 * Shows a snackbar with the translated streaming-failed string and suspends until it goes away.
 * Unlike the download-started snackbar, it passes no action label.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R
import app.favorites2.TranslationsManager

class StreamingFailedCoroutine(private val navigator: ScaffoldState, private val localizerState: MutableState<TranslationsManager>, private val activity: MainActivity) {
    suspend operator fun invoke() {
        val s: String = MainActivity.Content.getLocalizer(localizerState).translate(activity.getResources().getString(R.string.streaming_failed))
        navigator.snackbarHostState.showSnackbar(s)
    }
}
