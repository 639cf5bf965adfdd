/*
 * Applies a new pair of session and player command sets to a connected controller and notifies
 * only the parties whose view changed. Player commands from the session are intersected with the
 * player's own commands, and listeners get event 13 only when that intersection differs. A change
 * in session commands reaches the facade listener, which must be called on the application looper.
 * As a listener event, it just reports a command change to an ApplyLocaleCoroutine.
 */
package app.callbacks;

import android.os.Looper;

import app.player.internal.CommandsChangedEvent;

import app.session2.CommandUtils;
import app.session2.ControllerConnection;
import app.session2.ControllerImpl;
import app.session2.MediaControllerFacade;
import app.session2.SessionCommands;

public final class PlaybackUpdater implements common.ListenerList.Event, ControllerConnection.Action {
    public final Object first;
    public final v4.Bundleable second;

    public PlaybackUpdater(Object first, v4.Bundleable second) {
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onCommandsChanged();
    }

    public final void run(ControllerImpl controller) {
        SessionCommands sessionCommands = (SessionCommands) this.first;
        androidx.media3.common.Player.Commands playerCommands = (androidx.media3.common.Player.Commands) this.second;
        int defaultFlags = ControllerConnection.DEFAULT_FLAGS;
        // Updates arriving while the controller is not connected are dropped, and the stored
        // command sets are left as they were.
        if (controller.isConnected()) {
            boolean playerCommandsChanged = !common.Util.areEqual(controller.playerCommandsFromSession, playerCommands);
            boolean sessionCommandsChanged = !common.Util.areEqual(controller.sessionCommands, sessionCommands);
            if (playerCommandsChanged || sessionCommandsChanged) {
                boolean intersectedChanged;
                if (playerCommandsChanged) {
                    controller.playerCommandsFromSession = playerCommands;
                    androidx.media3.common.Player.Commands previous = controller.intersectedCommands;
                    // The intersection is recomputed only when the session-side player commands
                    // change, since the player-side set is not touched here.
                    controller.intersectedCommands = CommandUtils.intersect(playerCommands, controller.playerCommandsFromPlayer);
                    // Example: new session commands that intersect with playerCommandsFromPlayer
                    // to the same set as before store the new value but send no event 13.
                    intersectedChanged = !common.Util.areEqual(controller.intersectedCommands, previous);
                } else {
                    intersectedChanged = false;
                }
                if (sessionCommandsChanged) {
                    controller.sessionCommands = sessionCommands;
                }
                if (intersectedChanged) {
                    // Sent only after both fields are stored, so listeners handling event 13 see
                    // the new state.
                    controller.listeners.sendEvent(13, new CommandsChangedEvent(1, controller));
                }
                if (sessionCommandsChanged) {
                    MediaControllerFacade facade = controller.getInstance();
                    // This looper check runs only when session commands changed, and it throws if
                    // called off the facade's application looper.
                    checks.Assertions.checkState(Looper.myLooper() == facade.getApplicationLooper());
                    MediaControllerFacade.Listener listener = facade.listener;
                    controller.getInstance();
                    // facade.listener is read without a null check, so a listener must be set
                    // whenever session commands can change.
                    listener.onCommandsUpdated();
                }
            }
        }
    }
}
