package com.evtetra.app

import app.subscription.NavHostListener
import app.jobs.CoroutineScope
import p0.MutableState
import unnamed.ConfigNavHostState

/**
 * Subscribes a NavHostListener that writes into controllerState and errorState.
 */
class NavHostListenerRegistration(
    private val mainActivity: MainActivity,
    private val controllerState: MutableState<String>,
    private val errorState: MutableState<ConfigNavHostState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val navController = mainActivity.navController

        // Create a NavHostListener with the provided states
        val navHostListener = NavHostListener(controllerState, errorState)

        // Add the listener to the NavHostController
        navController.p.add(navHostListener)

        // Trigger the listener for the current destination
        if (!navController.backQueue.isEmpty()) {
            // Replays the top back-stack entry so the states match the screen already shown; an
            // empty stack reports nothing.
            navHostListener.onDestinationChanged(navController.backQueue.last().destination)
        }
    }
}
