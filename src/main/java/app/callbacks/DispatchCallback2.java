/*
 * Dispatches mode-selected notifications to three kinds of listener. As an item consumer, it tells
 * each MediaControllerFacade.Listener that commands were updated, using the controller held in
 * first.
 */
package app.callbacks;

import app.session2.ControllerImpl;
import app.session2.MediaControllerFacade;

public final class DispatchCallback2 implements common.ListenerList.Event, common.ItemConsumer, support.EventListeners.Event {
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchCallback2(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        // Modes 0 and 2 pick specific listener types; any other value, including 1, falls through
        // to PlayerEventListener.onPositionReset.
        switch (this.mode) {
            case 0:
                ((ApplyLocaleCoroutine) listener).onSessionReady();
                return;
            case 2:
                // In mode 2, first must be a PlaybackInfo and second a TrackSelections; the track
                // groups come from the playback info, not from the selections.
                playback.PlaybackInfo playbackInfo = (playback.PlaybackInfo) this.first;
                trackselection.TrackSelections trackSelections = (trackselection.TrackSelections) this.second;
                com.google.android.exoplayer2.Player.Listener playerListener = (com.google.android.exoplayer2.Player.Listener) listener;
                int initMarker = com.google.android.exoplayer2.ExoPlayerImpl.$r8$clinit;
                playerListener.onTracksChanged(playbackInfo.trackGroups, trackSelections);
                return;
            default:
                ((analytics.PlayerEventListener) listener).onPositionReset();
                return;
        }
    }

    public final void accept(Object item) {
        // On the consumer path, first must be a ControllerImpl and every item must be a
        // MediaControllerFacade.Listener, or the casts throw.
        ControllerImpl controller = (ControllerImpl) this.first;
        MediaControllerFacade.Listener controllerListener = (MediaControllerFacade.Listener) item;
        controller.getInstance();
        controllerListener.onCommandsUpdated();
    }
}
