/*
 * Bundles a controller object with a boolean so one instance can act as a listener-list event that
 * notifies an ApplyLocaleCoroutine, or as a remote task that sends the flag through the session
 * binder.
 */
package app.callbacks;

import android.os.RemoteException;

import app.session2.ControllerImpl;
import app.session2.SessionBinder;

public final class BooleanCallback implements common.ListenerList.Event, ControllerImpl.RemoteTask {
    public final Object first;
    public final boolean flag;

    public BooleanCallback(Object first, boolean flag) {
        this.first = first;
        this.flag = flag;
    }

    public final void invoke(Object listener) {
        ((ApplyLocaleCoroutine) listener).onBooleanChanged();
    }

    public final void execute(SessionBinder binder, int sequence) throws RemoteException {
        // Here first must be a ControllerImpl, or the cast throws ClassCastException; the caller's
        // sequence number goes to setFlag unchanged, along with that controller's stub.
        ControllerImpl controller = (ControllerImpl) this.first;
        binder.setFlag(controller.controllerStub, sequence, this.flag);
    }
}
