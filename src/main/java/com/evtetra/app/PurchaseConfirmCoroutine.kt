/*
 * Shows a fixed, untranslated snackbar about a purchase made via subscription, and suspends until
 * it goes away.
 */
package com.evtetra.app

import androidx.compose.material.ScaffoldState

internal class PurchaseConfirmCoroutine(private val navigator: ScaffoldState) {
    suspend operator fun invoke() {
        navigator.snackbarHostState.showSnackbar("Purchased via subscription")
    }
}
