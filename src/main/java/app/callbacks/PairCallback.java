/*
 * Holds two objects and, as a listener-list event, calls onSelectionChanged and then
 * onEventsDispatched on an ApplyLocaleCoroutine.
 */
package app.callbacks;

public final class PairCallback implements common.ListenerList.Event, v6.d0_2.b_2 {
    public final Object first;
    public final Object second;

    public PairCallback(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
        applyLocaleCoroutine.onSelectionChanged();
        applyLocaleCoroutine.onEventsDispatched();
    }
}
