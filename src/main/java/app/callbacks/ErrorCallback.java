/*
 * Listener event that gives only the media load data to a Target's onLoadError; the factory, load
 * info, IOException and flag passed to the constructor are discarded.
 */
package app.callbacks;

import java.io.IOException;

import app.loading.LoadEventInfo;
import app.loading.MediaLoadData;
import app.util.ListenerSet;

public final class ErrorCallback implements
        ListenerSet.Event {

    public final MediaLoadData pendingError;

    @Override
    public final void invoke(Object obj) {
        MediaLoadData loadData = pendingError;
        ((Target) obj).onLoadError(loadData);
    }

    public ErrorCallback(Target.Factory factory, LoadEventInfo info, MediaLoadData loadData, IOException error, boolean z) {
        pendingError = loadData;
    }
}
