/*
 * Result callback that sends a captured media request and extras to the legacy session's inner
 * session on behalf of the calling controller. When a ResultReceiver was captured, the request's
 * outcome is forwarded to it.
 */
package app.session2;

import android.os.Bundle;
import android.os.ResultReceiver;

public final class ResultReceiverCommand implements SessionLegacy.ResultCallback {
    public final SessionLegacy sessionLegacy;
    public final MediaRequest mediaRequest;
    public final Bundle bundle;
    public final ResultReceiver resultReceiver;

    public ResultReceiverCommand(SessionLegacy sessionLegacy, MediaRequest mediaRequest, Bundle bundle, ResultReceiver resultReceiver) {
        this.sessionLegacy = sessionLegacy;
        this.mediaRequest = mediaRequest;
        this.bundle = bundle;
        this.resultReceiver = resultReceiver;
    }

    @Override
    public final void run(Session.ControllerInfo controllerInfo) {
        // A null bundle becomes Bundle.EMPTY, so request always gets non-null extras. The listener
        // step below casts the returned future to ImmediateFuture, so with a receiver present,
        // request must return that type.
        com.google.common.util.concurrent.ListenableFuture request = this.sessionLegacy.session.request(this.bundle != null ? this.bundle : Bundle.EMPTY, controllerInfo, this.mediaRequest);
        // Without a receiver the request is still issued, but its result is not forwarded. A
        // receiver gets it through ResultForwarder on com.google.common.util.concurrent.MoreExecutors.directExecutor().
        if (this.resultReceiver != null) {
            ((com.google.common.util.concurrent.ImmediateFuture) request).addListener(new ResultForwarder(request, 0, this.resultReceiver), com.google.common.util.concurrent.MoreExecutors.directExecutor());
        }
    }
}
