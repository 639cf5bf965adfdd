/*
 * Listener event that calls a Target or StatsListener method chosen by kind, and a remote task
 * that sends playback parameters to the session.
 */
package app.callbacks;

import android.os.RemoteException;

import app.listeners.StatsListener;
import app.media.PlaybackParams;
import app.playerutil.ListenerList;
import app.session2.RemoteController;
import app.session2.SessionInterface;
import app.util.ListenerSet;

public final class TrackCallback implements ListenerSet.Event,
                                               RemoteController.RemoteTask,
                                               ListenerList.Event {

    public final int kind;

    public final Object owner;

    public final Object argument;

    /**
     * When send is used, owner must be a RemoteController and argument a PlaybackParams.
     */
    public TrackCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Target) obj).onTrackEvent();
                return;
            default:
                ((StatsListener) obj).onTrackReported();
                return;
        }
    }

    @Override
    public final void send(SessionInterface sessionInterface, int i) throws RemoteException {
        RemoteController controller = (RemoteController) this.owner;
        PlaybackParams params = (PlaybackParams) this.argument;
        // The parameters are turned into a Bundle with toBundle before being passed to the session
        // interface, together with the controller's stub and i.
        sessionInterface.setPlaybackParameters(controller.stub, i, params.toBundle());
    }
}
