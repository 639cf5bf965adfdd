/*
 * Pairs a scaffold with a message so a coroutine can show that snackbar and wait until it closes.
 */
package app.personalinfo2

import androidx.compose.material.ScaffoldState

internal class ShowSnackbarEffect (
    private val scaffoldState: ScaffoldState,
    private val message: String,
) {

    suspend fun run(){
        scaffoldState.snackbarHostState.showSnackbar(message)

    }
}
