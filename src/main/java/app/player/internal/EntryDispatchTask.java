/*
 * Runs one deferred callback chosen by kind. Kind 0 sends a DRM keys-removed event to the owner's
 * event listener, with the integer and period id taken from the pair. Any other kind passes the
 * event to the subscriber stored as the map entry's key.
 */
package app.player.internal;

import android.util.Pair;

import java.util.Map;

public final class EntryDispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public EntryDispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaSourceList.ForwardingEventListener forwardingListener = (MediaSourceList.ForwardingEventListener) target;
                Pair pair = (Pair) argument;
                forwardingListener.owner.eventListener.onDrmKeysRemoved((Integer) pair.first, (source.MediaSource.PeriodId) pair.second);
                return;
            default:
                ((events.EventSubscriber) ((Map.Entry) target).getKey()).onEvent((events.Event) argument);
                return;
        }
    }
}
