/*
 * Multi-purpose callback selected by kind. It notifies a Target, reports a volume with the remote
 * controller's mute flag to a Player.Listener, or sends start and finish to a StatsListener. As a
 * controller task it sends the payload as the changed media item.
 */
package app.callbacks;

import android.os.RemoteException;

import app.listeners.StatsListener;
import app.media.MediaItem;
import app.media.Player;
import app.playerutil.ListenerList;
import app.session2.MediaSession;
import app.session2.RemoteController;
import app.session2.SessionImpl;
import app.util.ListenerSet;

public final class EventCallback implements
        ListenerSet.Event,
        SessionImpl.ControllerTask,
        ListenerList.Event {

    public final int kind;

    public final Object payload;

    public final int value;

    /**
     * The first argument becomes value and the second becomes kind.
     */
    public EventCallback(int i, int i2, Object obj) {
        this.kind = i2;
        this.payload = obj;
        this.value = i;
    }

    /**
     * Casts payload to MediaItem, so dispatching an instance built with any other payload throws
     * ClassCastException.
     */
    @Override
    public final void dispatch(MediaSession.ControllerCallback callback, int i) throws RemoteException {
        callback.onItemChanged((MediaItem) this.payload);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Target) obj).onPlayerEvent();
                return;
            case 1:
                // For kind 1 the payload must be a RemoteController; value is passed as the
                // volume, with the controller's current deviceMuted flag.
                RemoteController controller = (RemoteController) this.payload;
                ((Player.Listener) obj).onVolumeChanged(this.value, controller.playerInfo.deviceMuted);
                return;
            default:
                // Any kind other than 0 or 1 lands here and calls start before finish.
                StatsListener listener = (StatsListener) obj;
                listener.onEventStarted();
                listener.onEventFinished();
                return;
        }
    }
}
