/*
 * Shows a login confirmation snackbar: the youAreNowLoggedIn string goes through the localizer
 * taken from the translations state, and showSnackbar suspends until the snackbar is dismissed.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState

import app.favorites2.TranslationsManager

import androidx.compose.runtime.MutableState

import ro.orange.games.R

suspend fun loginSuccessMessageCoroutine(activity: MainActivity, navigator: ScaffoldState, translations: MutableState<TranslationsManager>) {
    val translationsManager = MainActivity.Content.getLocalizer(translations)
    val string = activity.resources.getString(R.string.youAreNowLoggedIn)
    val message = translationsManager.translate(string)
    navigator.snackbarHostState.showSnackbar(message)
}
