/*
 * Holds two composable lambdas; both emit nothing, and the second ignores its content argument.
 */
package app.ui.structure

import androidx.compose.runtime.Composable

object PagerLambdas {
    val emptyContentCache: @Composable () -> Unit = { }

    val contentCache: @Composable (content: () -> Unit) -> Unit = { }
}
