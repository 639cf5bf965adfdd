/*
 * Tracks whether the screen is in the foreground by writing true to the shared Compose state on
 * ON_RESUME and false on ON_PAUSE.
 */
package app.gamedetails;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.compose.runtime.MutableState;

public final class ScreenVisibilityObserver implements LifecycleEventObserver {
    public final MutableState $isScreenVisible$delegate;

    public ScreenVisibilityObserver(MutableState mutableState) {
        this.$isScreenVisible$delegate = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                this.$isScreenVisible$delegate.setValue(Boolean.TRUE);
                return;
            case ON_PAUSE:
                this.$isScreenVisible$delegate.setValue(Boolean.FALSE);
                return;
            // Other events leave the flag unchanged, so after ON_STOP it still reads false from
            // the pause that came before it.
            default:
                return;
        }
    }
}
