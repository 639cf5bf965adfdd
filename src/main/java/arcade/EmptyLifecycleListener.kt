/*
 * Lifecycle listener that ignores every owner and event it receives, passed to LifecycleEffect.
 */
package arcade

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal object EmptyLifecycleListener : Function2<LifecycleOwner, Lifecycle.Event, Unit> {
    override operator fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
    }
}
