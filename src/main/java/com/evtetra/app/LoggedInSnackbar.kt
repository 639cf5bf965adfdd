/*
 * Suspend callback that shows a snackbar telling the user they are logged in, using the resource
 * text after it has passed through the localizer.
 */
package com.evtetra.app

import app.favorites2.TranslationsManager
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R

class LoggedInSnackbar(
    private val navHostController: ScaffoldState,
    private val translationsManager: MutableState<TranslationsManager>,
    private val mainActivity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The localizer is fetched from the state holder on every call rather than kept in a
        // field.
        val translator = MainActivity.Content.getLocalizer(translationsManager)

        // Get the localized string
        val rawString = mainActivity.resources.getString(R.string.youAreNowLoggedIn)

        // Translate the raw string dynamically
        val translatedMessage = translator.translate(rawString)

        // showSnackbar suspends until the snackbar is dismissed or its action is taken, so invoke
        // returns only then.
        navHostController.snackbarHostState.showSnackbar(translatedMessage)
    }
}
