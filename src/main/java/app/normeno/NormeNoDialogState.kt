/*
 * Holds a mutable Boolean transition state that can drive a visibility animation.
 */
package app.normeno

import androidx.compose.animation.core.MutableTransitionState

data class NormeNoDialogState(
    val visibleState: MutableTransitionState<Boolean>
)
