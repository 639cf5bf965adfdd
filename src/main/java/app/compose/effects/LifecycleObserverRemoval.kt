/*
 * Removes a lifecycle observer from a back stack entry's lifecycle when the surrounding
 * DisposableEffect is disposed.
 */
package app.compose.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry

class LifecycleObserverRemoval(
    private val entry: NavBackStackEntry, private val observer: LifecycleObserver
) : DisposableEffectResult {

  override fun dispose() = entry.lifecycle.removeObserver(observer)
}
