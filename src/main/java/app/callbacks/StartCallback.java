/*
 * Reports a start event by mode: two ApplyLocaleCoroutine hooks in order for mode 0, or onStarted
 * on a PlayerEventListener for any other value.
 */
package app.callbacks;

public final class StartCallback implements common.ListenerList.Event, support.EventListeners.Event {
    public final int mode;
    public final Object first;

    /**
     * The flag argument is not stored.
     */
    public StartCallback(int mode, Object first, boolean flag) {
        this.mode = mode;
        this.first = first;
    }

    public final void invoke(Object listener) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
                applyLocaleCoroutine.onStarted();
                applyLocaleCoroutine.onStartCompleted();
                return;
            default:
                ((analytics.PlayerEventListener) listener).onStarted();
                return;
        }
    }
}
