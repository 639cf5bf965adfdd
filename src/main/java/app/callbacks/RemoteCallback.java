/*
 * Either reports settings, position resets or state changes to listeners by mode, or, as a remote
 * task, sends track parameters to the session binder. The type expected in second depends on the
 * path.
 */
package app.callbacks;

import android.os.RemoteException;

import app.session2.ControllerImpl;
import app.session2.SessionBinder;

public final class RemoteCallback implements common.ListenerList.Event, ControllerImpl.RemoteTask, support.EventListeners.Event {
    public final int mode;
    public final Object first;
    public final Object second;

    public RemoteCallback(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                ((ApplyLocaleCoroutine) listener).onSettingsChanged((v4.PlaybackSettings) this.second);
                return;
            case 1:
                ((ApplyLocaleCoroutine) listener).onPositionReset();
                return;
            default:
                // Modes other than 0 and 1 call the two PlayerEventListener hooks in this order.
                analytics.PlayerEventListener eventListener = (analytics.PlayerEventListener) listener;
                eventListener.onStateChanged();
                eventListener.onEventsDispatched();
                return;
        }
    }

    public final void execute(SessionBinder binder, int sequence) throws RemoteException {
        ControllerImpl controller = (ControllerImpl) this.first;
        // On the binder path, second must be a TrackParameters, sent as a bundle, and first must
        // be the ControllerImpl.
        binder.setTrackParameters(controller.controllerStub, sequence, ((v4.TrackParameters) this.second).toBundle());
    }
}
