package app.buttons

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Records whether the screen's lifecycle paused the hero video: true after ON_PAUSE, false again
 * after ON_RESUME; other events leave [pausedByLifecycle] as it is.
 */
class PlayerLifecycleObserver(
    private val pausedByLifecycle: MutableState<Boolean>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausedByLifecycle.value = true
            Lifecycle.Event.ON_RESUME -> pausedByLifecycle.value = false
            else -> Unit
        }
    }
}
