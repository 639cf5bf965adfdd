/*
 * Holds a shared content slot that composes nothing, for parameters that require some content.
 */
package app.normeno

import androidx.compose.runtime.Composable

internal object DialogLambdas {
    val contentLambda: @Composable () -> Unit = {}
}
