/*
 * Does one of four deferred jobs by kind: it forwards a DRM keys-restored event, passes a session
 * record builder to a consumer, turns a finished session result future into a browser result, or
 * completes a task source with the value from the messaging instance. In the last two jobs,
 * failures become an error result or a failed task instead of escaping run.
 */
package app.player.internal;

import android.util.Pair;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import session.SessionRecord;
import session.SessionResult;
import session.SessionServiceStub;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskRunnable(Object target, int kind, Object argument) {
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
                forwardingListener.owner.eventListener.onDrmKeysRestored((Integer) pair.first, (source.MediaSource.PeriodId) pair.second);
                return;
            case 1:
                ((util.Consumer) target).accept((SessionRecord.Builder) argument);
                return;
            case 2:
                Future future = (concurrent.ListenableFuture) target;
                browser.BrowserService.Result result = (browser.BrowserService.Result) argument;
                int version = SessionServiceStub.VERSION;
                try {
                    // get waits if the future has not finished yet, so this task blocks its thread
                    // until a result or a failure arrives.
                    SessionResult sessionResult = (SessionResult) future.get();
                    checks.JsonHelper.checkNotNull(sessionResult, "SessionResult must not be null");
                    result.sendResult(sessionResult.resultCode);
                    return;
                } catch (CancellationException | ExecutionException | InterruptedException unused) {
                    // Cancellation, a failed computation and interruption all send the same error
                    // with no details, so the browser side cannot tell them apart.
                    result.sendError();
                    return;
                }
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                tasks.TaskCompletionSource completionSource = (tasks.TaskCompletionSource) argument;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.l;
                firebaseMessaging.getClass();
                try {
                    completionSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e) {
                    // Any exception from the call fails the task with that same exception, so
                    // callers waiting on it see the failure rather than a task that never
                    // completes.
                    completionSource.setException(e);
                    return;
                }
        }
    }
}
