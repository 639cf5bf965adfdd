/*
 * Serves as a DisposableEffect body. When a cleanup is pending, it marks each current back stack
 * entry's transition complete on the navigator and then clears the flag, so later runs skip this
 * step.
 */
package app.compose.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator as SelectionHolder

class SelectionDisposableEffect(
    private val pendingCleanup: MutableState<Boolean>,
    private val entries: State<Set<NavBackStackEntry>>,
    private val repository: SelectionHolder
) : Function1<DisposableEffectScope, DisposableEffectResult> {
  override fun invoke(
      scope: DisposableEffectScope
  ): DisposableEffectResult {
    // Runs only while the flag is set, which prevents transitions from being completed twice.
    if (pendingCleanup.value) {
      entries.value.forEach {
        repository.onTransitionComplete(it)
      }
      pendingCleanup.value = false
    }

    // Hands the same entries and holder to the dispose result.
    return SelectionDisposeResult(entries, repository)
  }
}
