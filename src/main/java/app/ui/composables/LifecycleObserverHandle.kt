/*
 * Acts as a disposable effect result that removes the observer from the owner's lifecycle when
 * dispose is called.
 */
package app.ui.composables

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverHandle(
    @JvmField val owner: LifecycleOwner,
    observer: LifecycleObserver
) : DisposableEffectResult {
    @JvmField
    val observer: LifecycleObserver = observer

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
