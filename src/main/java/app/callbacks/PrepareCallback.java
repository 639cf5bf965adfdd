/*
 * Sends a prepared notification, choosing the listener type by mode: mode 0 means
 * ApplyLocaleCoroutine, any other value means PlayerEventListener.
 */
package app.callbacks;

public final class PrepareCallback implements common.ListenerList.Event, support.EventListeners.Event {
    public final int mode;
    public final Object first;
    public final Object second;

    public PrepareCallback(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                ((ApplyLocaleCoroutine) listener).onPrepared();
                return;
            default:
                ((analytics.PlayerEventListener) listener).onPrepared();
                return;
        }
    }
}
