/*
 * Reports a DRM session manager error later: for kind 0 it sends the pair's integer and period id,
 * along with the exception, to the owner's event listener.
 */
package app.player.internal;

import android.util.Pair;

public final class ErrorTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object pair;
    public final Exception error;

    /**
     * The listener is declared as a DRM event listener, but kind 0 casts it to the forwarding
     * listener when the task runs, so callers must pass that subtype for kind 0.
     */
    public ErrorTask(drm.DrmSessionEventListener eventListener, Pair pair, Exception error, int kind) {
        this.kind = kind;
        target = eventListener;
        this.pair = pair;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaSourceList.ForwardingEventListener forwardingListener = (MediaSourceList.ForwardingEventListener) target;
                Pair pair = (Pair) this.pair;
                forwardingListener.owner.eventListener.onDrmSessionManagerError((Integer) pair.first, (source.MediaSource.PeriodId) pair.second, (Exception) this.error);
                return;
            default:
                ((protection.ProtectionListener) this.target).getClass();
                throw null;
        }
    }
}
