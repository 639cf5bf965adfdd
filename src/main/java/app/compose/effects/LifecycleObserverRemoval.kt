package app.compose.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import w6.SelectionEntry

class LifecycleObserverRemoval(
    private val entry: SelectionEntry, private val observer: LifecycleObserver
) : DisposableEffectResult {

  /**
   * Detaches the observer from the entry's lifecycle, so it stops receiving events once the effect
   * leaves.
   */
  override fun dispose() = entry.lifecycle.removeObserver(observer)
}
