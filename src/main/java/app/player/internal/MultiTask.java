/*
 * Performs one of three deferred steps by kind: it forwards a DRM keys-loaded event for the pair's
 * integer and period id, installs a session record on a connector, or cancels a future whose
 * owning task was cancelled.
 */
package app.player.internal;

import android.util.Pair;

import java.util.concurrent.Future;

import concurrent.AbstractFuture;
import concurrent.AbstractTask;

import session.SessionRecord;
import session.SessionServiceStub;

public final class MultiTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MediaSourceList.ForwardingEventListener forwardingListener = (MediaSourceList.ForwardingEventListener) target;
                Pair pair = (Pair) argument;
                forwardingListener.owner.eventListener.onDrmKeysLoaded((Integer) pair.first, (source.MediaSource.PeriodId) pair.second);
                return;
            case 1:
                session.SessionConnector connector = (session.SessionConnector) target;
                SessionRecord record = (SessionRecord) argument;
                // The record is stored even when it is null or the connector is not connected. It
                // is applied at once only when both conditions hold, and the dispatch below runs
                // in every case.
                connector.pendingRecord = record;
                if (record != null && connector.connected) {
                    connector.apply(record);
                }
                connector.dispatch(new compat.CompatTask(connector, 1, record), new session.SessionConnectorTask(0, connector));
                return;
            default:
                AbstractFuture task = (AbstractTask) target;
                Future future = (concurrent.ListenableFuture) argument;
                int version = SessionServiceStub.VERSION;
                // A cancelled task cancels the future it waits on.
                if (task.value instanceof AbstractFuture.Cancellation) {
                    // Passing false cancels the future without interrupting a thread that is
                    // already running it.
                    future.cancel(false);
                }
                return;
        }
    }
}
