/*
 * Holds empty composable defaults for a loading view and an error view that receives a callback.
 */
package ui.render

import androidx.compose.runtime.Composable

object ComposableSingletons {
    val defaultLoadingView: @Composable () -> Unit = {}
    val defaultErrorView: @Composable (() -> Unit) -> Unit = {}
}
