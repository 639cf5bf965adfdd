/*
 * Its arguments are discarded, and invoke only reports load completion to an ApplyLocaleCoroutine.
 */
package app.callbacks;

public final class ReleaseCallback2 implements common.ListenerList.Event {
    public ReleaseCallback2(ApplyLocaleCoroutine.EventContext eventContext, source.LoadInfo loadInfo, source.LoadData loadData) {
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onLoadCompleted();
    }
}
