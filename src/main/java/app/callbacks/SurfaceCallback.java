/*
 * Callback whose kind and two object fields serve three roles. As a listener event, kind 0 sends a
 * Target surface event, kind 1 sends decoder release then update, and other kinds send a
 * StatsListener report. As a session task it wraps another task's result. As a remote task it
 * sends a surface to the session interface.
 */
package app.callbacks;

import android.os.RemoteException;
import android.view.Surface;

import app.concurrent.ImmediateResult;
import app.concurrent.PendingResult;
import app.listeners.StatsListener;
import app.playerutil.ListenerList;
import app.session2.MediaSession;
import app.session2.RemoteController;
import app.session2.ResultCallback;
import app.session2.SessionImpl;
import app.session2.SessionInterface;
import app.session2.SessionResult;
import app.session2.SessionStub;
import app.util.ListenerSet;
import app.util.Platform;

public final class SurfaceCallback implements ListenerSet.Event,
                                              RemoteController.RemoteTask,
                                              SessionStub.Task,
                                              ListenerList.Event {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public SurfaceCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Target) obj).onSurfaceEvent();
                return;
            case 1:
                Target target = (Target) obj;
                target.onDecoderReleased();
                target.onDecoderUpdate();
                return;
            default:
                ((StatsListener) obj).onSurfaceReported();
                return;
        }
    }

    /**
     * owner must be the inner SessionStub.Task and argument the ResultHandler that processes its
     * result.
     */
    @Override
    public final Object handle(SessionImpl session, MediaSession.ControllerInfo controller, int i) {
        SessionStub.Task task = (SessionStub.Task) this.owner;
        SessionStub.ResultHandler handler = (SessionStub.ResultHandler) this.argument;
        int version = SessionStub.VERSION;
        Object result;
        // A released session gets an already completed result carrying SessionResult(-100), and
        // the inner task is not run.
        if (session.isReleased()) {
            SessionResult sessionResult = new SessionResult(-100);
            result = new ImmediateResult<>(sessionResult);
        } else {
            // Otherwise the inner task runs now, and its pending result is transformed through a
            // ResultCallback bound to this session, handler and controller.
            result = Platform.transform((PendingResult) task.handle(session, controller, i), new ResultCallback(session, handler, controller));
        }
        return result;
    }

    /**
     * owner must be a RemoteController and argument a Surface; the controller's stub and i are
     * forwarded unchanged to setVideoSurface.
     */
    @Override
    public final void send(SessionInterface sessionInterface, int i) throws RemoteException {
        RemoteController controller = (RemoteController) this.owner;
        sessionInterface.setVideoSurface(controller.stub, i, (Surface) this.argument);
    }
}
