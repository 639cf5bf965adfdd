/*
 * Forwards every lifecycle event of an owner to a callback while this composable is in
 * composition. Because owner is the effect key, the observer is registered again whenever a
 * different owner is passed, and LifecycleObserverHandle is returned as the effect's dispose
 * result.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

@Composable
fun LifecycleEffect(
    owner: LifecycleOwner = LocalLifecycleOwner.current,
    onEvent: (LifecycleOwner, Lifecycle.Event) -> Unit
) {
    DisposableEffect(owner) {
        val observer = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                // onEvent is captured when the effect starts, so a new lambda passed later is only
                // used once owner changes.
                onEvent(source, event)
            }
        }
        owner.lifecycle.addObserver(observer)
        LifecycleObserverHandle(owner, observer)
    }
}
