/*
 * Lets one object act as a listener event, a remote session task, a controller task and a success
 * callback, and each method casts the payload to the type its role needs. As a listener event,
 * kind 0 reports device info and every other kind reports the track selection parameters held in a
 * player info snapshot.
 */
package app.player.internal;

import android.os.RemoteException;

import session.MediaSession;
import session.MediaSessionImpl;
import session.PlayerInfo;

public final class CommandDispatcher implements util.ListenerSet.Event, session.ControllerImpl.RemoteSessionTask, MediaSessionImpl.RemoteControllerTask, tasks.OnSuccessListener {
    public final int kind;
    public final Object payload;

    public CommandDispatcher(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.kind) {
            case 0:
                ((common.Player.Listener) listener).onDeviceInfoChanged((common.DeviceInfo) this.payload);
                return;
            default:
                ((common.Player.Listener) listener).onTrackSelectionParametersChanged(((PlayerInfo) this.payload).trackSelectionParameters);
                return;
        }
    }

    @Override
    public final void callWith(Object value) {
        // In this role the payload must be a one-argument function, and a null payload fails this
        // check with the parameter name before any call is made.
        functions.Function1 function1 = (functions.Function1) this.payload;
        intrinsics.Intrinsics.checkNotNullParameter(function1, "$tmp0");
        function1.invoke(value);
    }

    @Override
    public final void notifyTrack(session.SessionBinder binder, int sequence) throws RemoteException {
        binder.pause(((session.ControllerImpl) this.payload).controllerStub, sequence);
    }

    @Override
    public final void notifyCallback(MediaSession.ControllerCb callback, int sequence) throws RemoteException {
        callback.onSessionReady();
    }
}
