/*
 * Suspend callback that announces a removal from favorites in a snackbar; the resource text is
 * looked up, passed to translate, then displayed.
 */
package com.evtetra.app

import app.favorites2.TranslationsManager
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R

class RemoveFromFavoritesSnackbar(
    private val navHostController: ScaffoldState,
    private val translationsManager: MutableState<TranslationsManager>,
    private val mainActivity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Reading the MutableState here, not in the constructor, means the localizer reflects
        // whatever manager is set when the callback runs.
        val translator = MainActivity.Content.getLocalizer(translationsManager)

        // Get the localized string resource
        val rawString = mainActivity.resources.getString(R.string.removedFromFavorites)

        // Translate the raw string dynamically
        val translatedMessage = translator.translate(rawString)

        // The coroutine stays suspended here until the snackbar leaves the screen.
        navHostController.snackbarHostState.showSnackbar(translatedMessage)
    }
}
