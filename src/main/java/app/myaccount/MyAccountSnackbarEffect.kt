/*
 * Suspends until the snackbar showing the holder's text, read at call time, disappears.
 */
package app.myaccount

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState

suspend fun MyAccountSnackbarEffect(scaffoldState: ScaffoldState, message: MutableState<String>) {
    scaffoldState.snackbarHostState.showSnackbar(message.value)
}
