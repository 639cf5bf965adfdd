/*
 * Delivers state changes by kind. As a listener event, kind 0 sends media metadata, kind 1 sends
 * the seek-forward increment from a player info snapshot, and other kinds send legacy metadata. As
 * a controller task, it tells a connected controller's listener that the session changed.
 */
package app.player.internal;

import android.os.Looper;

import session.ControllerImpl;
import session.PlayerInfo;

public final class StateDispatcher implements util.ListenerSet.Event, session.ControllerStub.ControllerTask, listeners.LegacyListenerSet.Event {
    public final int kind;
    public final Object payload;

    public StateDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.kind) {
            case 0:
                ((common.Player.Listener) listener).onMediaMetadataChanged((common.MediaMetadata) this.payload);
                return;
            case 1:
                ((common.Player.Listener) listener).onSeekForwardIncrementChanged(((PlayerInfo) this.payload).seekForwardIncrementMs);
                return;
            default:
                ((com.google.android.exoplayer2.Player.Listener) listener).onMetadata((metadata.Metadata) this.payload);
                return;
        }
    }

    @Override
    public final void updateSession(ControllerImpl controller) {
        int version = session.ControllerStub.VERSION_INT;
        if (controller.isConnected()) {
            session.MediaController instance = controller.getInstance();
            instance.getClass();
            // The call must run on the controller's application looper, or the state check fails
            // before the listener is reached.
            checks.JsonHelper.checkState(Looper.myLooper() == instance.getApplicationLooper());
            session.MediaController.Listener controllerListener = instance.listener;
            controller.getInstance();
            controllerListener.onSessionChanged();
        }
    }
}
