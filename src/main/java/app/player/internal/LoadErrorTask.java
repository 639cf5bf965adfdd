/*
 * Captures a load failure and reports it later to the owner's event listener, with the integer and
 * period id from the pair plus the load info, media data, exception and retry flag.
 */
package app.player.internal;

import android.util.Pair;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

import java.io.IOException;

public final class LoadErrorTask implements Runnable {
    public final MediaSourceList.ForwardingEventListener listener;
    public final Pair pair;
    public final LoadEventInfo request;
    public final MediaLoadData response;
    public final IOException error;
    public final boolean canRetry;

    @Override
    public final void run() {
        // The pair must hold an Integer first and a period id second; otherwise the casts throw
        // when the task runs, not when it is built.
        listener.owner.eventListener.onLoadError((Integer) pair.first, (MediaSource.PeriodId) pair.second, request, response, error, canRetry);
    }

    public LoadErrorTask(MediaSourceList.ForwardingEventListener listener, Pair pair, LoadEventInfo request, MediaLoadData response, IOException error, boolean canRetry) {
        this.listener = listener;
        this.pair = pair;
        this.request = request;
        this.response = response;
        this.error = error;
        this.canRetry = canRetry;
    }

}
