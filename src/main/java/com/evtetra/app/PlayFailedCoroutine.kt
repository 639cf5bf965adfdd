/*
 * Shows a translated snackbar after a delivery URL request fails. Content type GAME selects the
 * download-failed text, and any other type selects the play-failed text.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R
import app.store.NavigationEvent
import app.favorites2.TranslationsManager

class PlayFailedCoroutine(private val activity: MainActivity, private val event: NavigationEvent, private val navigator: ScaffoldState, private val localizerState: MutableState<TranslationsManager>) {
    suspend operator fun invoke() {
        // The event must be a GetDeliveryUrlFailed, because the cast throws ClassCastException
        // otherwise. The match is exact and case-sensitive, so "game" selects playFailed.
        val message: String = MainActivity.Content.getLocalizer(localizerState).translate(activity.getResources().getString(if ((event as NavigationEvent.GetDeliveryUrlFailed).contentType == "GAME") R.string.downloadFailed else R.string.playFailed))
        navigator.snackbarHostState.showSnackbar(message)
    }
}
