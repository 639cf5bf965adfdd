/*
 * Routes a kind and a payload to listeners, the session binder and a controller. As a listener
 * event, kind 0 delivers cues, kind 2 delivers the seek-back increment from a player info
 * snapshot, and any other kind delivers available commands to a legacy listener. As a remote task,
 * kind 1 asks the binder to play for the controller. As a controller update, it stores the
 * player's new commands and recomputes the commands the controller may use.
 */
package app.player.internal;

import android.os.RemoteException;

import java.util.List;

import session.ControllerImpl;
import session.PlayerInfo;
import session.SessionUtil;

public final class DispatchAction implements util.ListenerSet.Event, ControllerImpl.RemoteSessionTask, session.ControllerStub.ControllerTask, listeners.LegacyListenerSet.Event {
    public final int kind;
    public final Object payload;

    public DispatchAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.kind) {
            case 0:
                ((common.Player.Listener) listener).onCues((List) this.payload);
                return;
            case 2:
                ((common.Player.Listener) listener).onSeekBackIncrementChanged(((PlayerInfo) this.payload).seekBackIncrementMs);
                return;
            default:
                ((com.google.android.exoplayer2.Player.Listener) listener).onAvailableCommandsChanged(((com.google.android.exoplayer2.k_2) this.payload).P);
                return;
        }
    }

    @Override
    public final void notifyTrack(session.SessionBinder binder, int sequence) throws RemoteException {
        switch (this.kind) {
            case 1:
                binder.play(((ControllerImpl) this.payload).controllerStub, sequence);
                return;
            default:
                ((ControllerImpl.SessionCallback) this.payload).getClass();
                throw null;
        }
    }

    @Override
    public final void updateSession(ControllerImpl controller) {
        common.Player.Commands commandsFromPlayer = (common.Player.Commands) this.payload;
        int version = session.ControllerStub.VERSION_INT;
        // A disconnected controller, or commands equal to the ones already stored, leaves
        // everything untouched, so repeated identical updates cause no listener traffic.
        if (controller.isConnected() && !util.Util.areEqual(controller.commandsFromPlayer, commandsFromPlayer)) {
            controller.commandsFromPlayer = commandsFromPlayer;
            common.Player.Commands previousCommands = controller.intersectedCommands;
            // The usable commands are those both the session grants and the player offers. If the
            // session allows play and seek but the player offers only play, the result is play
            // alone.
            common.Player.Commands intersected = SessionUtil.intersect(controller.commandsFromSession, commandsFromPlayer);
            controller.intersectedCommands = intersected;
            // Listeners are only told when the combined commands actually change.
            if (!util.Util.areEqual(intersected, previousCommands)) {
                controller.listeners.queueEvent(13, new FlagKey(2, controller));
            }
        }
    }
}
