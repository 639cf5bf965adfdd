/*
 * A shared callback shape whose owner and argument fields change meaning by entry point. invoke
 * picks a Target or StatsListener release method by kind. accept notifies a controller listener of
 * a state change. execute asks an uploader's store whether events are pending for a transport
 * context.
 */
package app.callbacks;

import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.scheduling.Uploader;
import app.session2.Controller;
import app.session2.SessionController;
import app.session2.SessionState;
import app.sync.SyncGuard;
import app.transport.TransportContext;
import app.util.Consumer;
import app.util.ListenerSet;

public final class ReleaseCallback implements ListenerSet.Event,
                                               Consumer,
                                               SyncGuard.Section,
                                               ListenerList.Event {

    public final int kind;

    public final Object owner;

    public final Object argument;

    /**
     * owner and argument must match the entry point used, for example an Uploader and a
     * TransportContext for execute, or the casts throw ClassCastException.
     */
    public ReleaseCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Target) obj).onReleased();
                return;
            default:
                ((StatsListener) obj).onReleaseReported();
                return;
        }
    }

    /**
     * Needs a SessionController owner and an Update argument; the listener's onStateChanged is
     * called with no arguments after the state is read.
     */
    @Override
    public final void accept(Object obj) {
        SessionController controller = (SessionController) this.owner;
        SessionController.Update update = (SessionController.Update) this.argument;
        Controller.Listener listener = (Controller.Listener) obj;
        controller.getState();
        SessionState state = update.state;
        listener.onStateChanged();
    }

    /**
     * Returns the store's pending-events answer for that context directly as the section's value.
     */
    @Override
    public final Object execute() {
        Uploader uploader = (Uploader) this.owner;
        TransportContext context = (TransportContext) this.argument;
        return uploader.store.hasPendingEvents(context);
    }
}
