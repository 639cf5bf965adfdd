/*
 * Reports a DRM session acquisition later to the owner's event listener, taking the integer and
 * period id from the pair and passing the stored index along with them.
 */
package app.player.internal;

import android.util.Pair;

public final class PairIndexTask implements Runnable {
    public final MediaSourceList.ForwardingEventListener listener;
    public final Pair pair;
    public final int index;

    @Override
    public final void run() {
        listener.owner.eventListener.onDrmSessionAcquired((Integer) pair.first, (source.MediaSource.PeriodId) pair.second, index);
    }

    public PairIndexTask(MediaSourceList.ForwardingEventListener listener, Pair pair, int index) {
        this.listener = listener;
        this.pair = pair;
        this.index = index;
    }

}
