/*
 * Reports a reset by mode: in order, two hooks on an ApplyLocaleCoroutine for mode 0, or onReset
 * on a PlayerEventListener otherwise.
 */
package app.callbacks;

public final class ResetCallback implements common.ListenerList.Event, support.EventListeners.Event {
    public final int mode;
    public final Object first;

    /**
     * The id argument is not stored; only mode and first are kept.
     */
    public ResetCallback(int id, int mode, Object first) {
        this.mode = mode;
        this.first = first;
    }

    public final void invoke(Object listener) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
                applyLocaleCoroutine.onReset();
                applyLocaleCoroutine.onResetCompleted();
                return;
            default:
                ((analytics.PlayerEventListener) listener).onReset();
                return;
        }
    }
}
