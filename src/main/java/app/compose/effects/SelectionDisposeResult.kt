package app.compose.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator

/**
 * The dispose half of SelectionDisposableEffect: when the effect leaves, every entry shown then
 * has its transition marked complete, so none is left waiting on an animation that will not end.
 */
class SelectionDisposeResult(
    private val entries: State<Set<NavBackStackEntry>>,
    private val navigator: ComposeNavigator
) : DisposableEffectResult {

  override fun dispose() = entries.value.forEach { navigator.onTransitionComplete(it) }
}
