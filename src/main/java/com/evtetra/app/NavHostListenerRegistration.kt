package com.evtetra.app

import app.subscription.NavHostListener
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState
import unnamed.ConfigNavHostState

/**
 * Subscribes a NavHostListener that writes into controllerState and errorState.
 */
class NavHostListenerRegistration(
    private val mainActivity: MainActivity,
    private val controllerState: MutableState<String>,
    private val errorState: MutableState<ConfigNavHostState?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val navController = mainActivity.navController

        // Create a NavHostListener with the provided states
        val navHostListener = NavHostListener(controllerState, errorState)

        // Add the listener to the NavHostController; it is told the current destination at once
        navController.addOnDestinationChangedListener(navHostListener)
    }
}
