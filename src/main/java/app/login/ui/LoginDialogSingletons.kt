/*
 * Holds one composable lambda that renders nothing, kept in a shared object.
 */
package app.login.ui

import androidx.compose.runtime.Composable

object LoginDialogSingletons {
    val contentLambda: @Composable () -> Unit = {}
}
