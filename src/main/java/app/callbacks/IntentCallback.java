/*
 * Serves as a listener event, a session task and a task-completion listener, depending on which
 * interface calls it. The event path picks a hook by mode, the session path returns the rating
 * future from the session callback, and the completion path forwards the stored processor and
 * intent.
 */
package app.callbacks;

import android.content.Intent;

import app.session2.Session;
import app.session2.SessionImpl;
import app.session2.SessionStubImpl;

public final class IntentCallback implements common.ListenerList.Event, SessionStubImpl.SessionTask, support.EventListeners.Event, tasks.CompletionListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public IntentCallback(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    public final void invoke(Object listener) {
        // Mode 0 goes to ApplyLocaleCoroutine; mode 2 and every other value go to different
        // PlayerEventListener hooks.
        switch (this.mode) {
            case 0:
                ((ApplyLocaleCoroutine) listener).onMetadataReceived();
                return;
            case 2:
                ((analytics.PlayerEventListener) listener).onRequestReceived();
                return;
            default:
                ((analytics.PlayerEventListener) listener).onRequestFinished();
                return;
        }
    }

    public final Object handle(SessionImpl session, Session.ControllerInfo controllerInfo, int sequence) {
        int initialSequence = SessionStubImpl.INITIAL_SEQUENCE;
        // The future from the session callback is returned as is; a null from onSetRating makes
        // checkNotNull throw with the message below.
        futures.ResultFuture future = session.callback.onSetRating();
        checks.Assertions.checkNotNull(future, "onSetRating must return non-null future");
        return future;
    }

    public final void onComplete(tasks.Task task) {
        // first must be the IntentProcessor and second the Intent given at construction; both go,
        // with the finished task, to the static complete method.
        messaging.IntentProcessor.complete((messaging.IntentProcessor) this.first, (Intent) this.second, task);
    }
}
