/*
 * Holds one target whose type depends on the role in use. As an analytics event it calls D0 on the
 * listener and ignores the target. As a Task listener it cancels a ScheduledFuture target without
 * interrupting it. As a result callback it seeks a SessionLegacy target's player to the next item.
 */
package app.session2;

import java.util.concurrent.ScheduledFuture;

public final class CancelFutureAction implements SessionLegacy.ResultCallback, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.gms.tasks.OnCompleteListener {
    public final Object target;

    public CancelFutureAction(Object obj) {
        this.target = obj;
    }

    @Override
    public final void invoke(Object obj) {
        ((com.google.android.exoplayer2.analytics.AnalyticsListener) obj).D0();
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override
    public final void run(Session.ControllerInfo controllerInfo) {
        ((SessionLegacy) this.target).session.player.seekToNextMediaItem();
    }
}
