package com.evtetra.app

import app.favorites2.TranslationsManager
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import ro.orange.games.R

/**
 * Shows a snackbar with the favorites-added text, translated by whatever TranslationsManager the
 * state holds at call time.
 */
class AddToFavoritesSnackbar(
    private val navHostController: ScaffoldState,
    private val translationsManager: MutableState<TranslationsManager>,
    private val mainActivity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The localizer is looked up on every call, so a manager swapped in later is used.
        val translator = MainActivity.Content.getLocalizer(translationsManager)

        // Get the localized string from the resources
        val rawString = mainActivity.resources.getString(R.string.addedToFavorites)

        // Translate the string using the translator
        val message = translator.translate(rawString)

        // Show the snackbar with the translated message
        navHostController.snackbarHostState.showSnackbar(message)
    }
}
