package app.session2;

import java.util.concurrent.ScheduledFuture;

/**
 * The target type depends on the entry point: a ScheduledFuture for d and a SessionLegacy for run.
 */
public final class CancelFutureAction implements SessionLegacy.ResultCallback, de.n_2.a_2, cg.d_2 {
    public final Object target;

    public CancelFutureAction(Object obj) {
        this.target = obj;
    }

    @Override
    public final void a(Object obj) {
        ((fc.b_2) obj).D0();
    }

    @Override
    public final void d(cg.i_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public final void run(Session.ControllerInfo controllerInfo) {
        ((SessionLegacy) this.target).session.player.seekToNextMediaItem();
    }
}
