/*
 * Routes one stored value to one of several listener types by mode. As a session task, it asks the
 * session to resolve a single media item for the calling controller.
 */
package app.callbacks;

import app.session2.PlayerInfo;
import app.session2.Session;
import app.session2.SessionImpl;
import app.session2.SessionStubImpl;

public final class ResultCallback implements common.ListenerList.Event, SessionStubImpl.SessionTask, support.EventListeners.Event {
    public final int mode;
    public final Object first;

    public ResultCallback(int mode, Object first) {
        this.mode = mode;
        this.first = first;
    }

    public final void invoke(Object listener) {
        // Mode 3, like any value not listed, falls to the default PlayerEventListener hook.
        switch (this.mode) {
            case 0:
                ((ApplyLocaleCoroutine) listener).onPlayerUpdated();
                return;
            case 1:
                ((androidx.media3.common.Player.Listener) listener).onMetadataChanged((androidx.media3.common.MediaMetadata) this.first);
                return;
            case 2:
                ((androidx.media3.common.Player.Listener) listener).onSettingsChanged(((PlayerInfo) this.first).settings.value);
                return;
            case 4:
                // Mode 4 uses a different metadata type than mode 1, so first's type must match
                // the mode chosen at construction.
                com.google.android.exoplayer2.MediaMetadata value = (com.google.android.exoplayer2.MediaMetadata) this.first;
                com.google.android.exoplayer2.Player.Listener playerListener = (com.google.android.exoplayer2.Player.Listener) listener;
                int initMarker = com.google.android.exoplayer2.ExoPlayerImpl.$r8$clinit;
                playerListener.onMediaMetadataChanged(value);
                return;
            default:
                ((analytics.PlayerEventListener) listener).onResultDelivered();
                return;
        }
    }

    public final Object handle(SessionImpl session, Session.ControllerInfo controllerInfo, int sequence) {
        androidx.media3.common.MediaItem mediaItem = (androidx.media3.common.MediaItem) this.first;
        int initialSequence = SessionStubImpl.INITIAL_SEQUENCE;
        // first must be a MediaItem; it is wrapped in a one-element immutable list and resolved
        // for the given controller.
        return session.resolveItems(controllerInfo, com.google.common.collect.ImmutableList.of(mediaItem));
    }
}
