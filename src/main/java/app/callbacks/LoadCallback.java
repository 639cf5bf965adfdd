/*
 * Carries one media item and a start position. As a session task it replaces the controller's
 * items with that single item, starting at index 0 and the stored position. As a listener event it
 * forwards to onLoadEvent.
 */
package app.callbacks;

import app.media.MediaItem;
import app.session2.MediaSession;
import app.session2.SessionImpl;
import app.session2.SessionStub;
import app.util.ListenerSet;

public final class LoadCallback implements ListenerSet.Event, SessionStub.Task {

    public final Object item;

    public final long positionMs;

    /**
     * The position comes first and the item second, the reverse of the field order.
     */
    public LoadCallback(long j, Object obj) {
        this.item = obj;
        this.positionMs = j;
    }

    @Override
    public final void invoke(Object obj) {
        ((Target) obj).onLoadEvent();
    }

    @Override
    public final Object handle(SessionImpl session, MediaSession.ControllerInfo controller, int i) {
        int version = SessionStub.VERSION;
        return session.setMediaItems(controller, com.google.common.collect.ImmutableList.of((MediaItem) this.item), 0, this.positionMs);
    }
}
