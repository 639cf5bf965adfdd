/*
 * Suspend callback that shows a fixed message in the scaffold's snackbar.
 */
package com.evtetra.app

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.ScaffoldState

class ShowMessageSnackbar(
    private val navHostController: ScaffoldState,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The message is shown exactly as passed, with no resource lookup or translation.
        navHostController.snackbarHostState.showSnackbar(message)
    }
}
