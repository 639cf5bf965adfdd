/*
 * Either reports load data to an ApplyLocaleCoroutine and list changes to a PlayerEventListener,
 * or, as a remote task, sends a list of media items to the session binder under the controller's
 * stub.
 */
package app.callbacks;

import android.os.RemoteException;

import java.util.List;

import app.session2.ControllerImpl;
import app.session2.SessionBinder;

public final class ListCallback implements common.ListenerList.Event, ControllerImpl.RemoteTask, support.EventListeners.Event {
    public final int mode;
    public final Object first;
    public final Object second;

    public ListCallback(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        switch (this.mode) {
            case 0:
                ApplyLocaleCoroutine applyLocaleCoroutine = (ApplyLocaleCoroutine) listener;
                // Mode 0 needs an EventContext in first and a LoadData in second; any other mode
                // ignores both fields.
                ApplyLocaleCoroutine.EventContext eventContext = (ApplyLocaleCoroutine.EventContext) this.first;
                applyLocaleCoroutine.onLoadDataReported(eventContext, (source.LoadData) this.second);
                return;
            default:
                ((analytics.PlayerEventListener) listener).onListChanged();
                return;
        }
    }

    public final void execute(SessionBinder binder, int sequence) throws RemoteException {
        ControllerImpl controller = (ControllerImpl) this.first;
        // The List in second is converted to a list of bundles and wrapped in a
        // BundleListRetriever before the binder call; first must be the ControllerImpl whose stub
        // identifies the caller.
        binder.setMediaItems(controller.controllerStub, sequence, new androidx.media3.common.BundleListRetriever(common.BundleUtil.toBundleList((List) this.second)));
    }
}
