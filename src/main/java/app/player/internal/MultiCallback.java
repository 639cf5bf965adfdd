/*
 * Fills many callback roles, picking behavior by kind and casting the payload to what each role
 * needs. As a listener event it delivers cue groups, player release, playback parameters, the max
 * seek-to-previous position or legacy device info. As a finished event it passes the collected
 * flags to onEvents for one of two controller types. The other roles clear dropped-event records,
 * return a fetch response as a finished task, forward a library session task, and report a
 * disconnect.
 */
package app.player.internal;

import persistence.EventStore;

import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import session.MediaLibrarySessionImpl;
import session.MediaSession;
import session.MediaSessionImpl;
import session.MediaSessionStub;
import session.PlayerInfo;

public final class MultiCallback implements util.ListenerSet.Event, util.ListenerSet.FinishedEvent, MediaSessionImpl.RemoteControllerTask, MediaSessionStub.SessionTask, EventStore.Function, listeners.LegacyListenerSet.Event, tasks.SuccessContinuation {
    public final int kind;
    public final Object payload;

    public MultiCallback(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.kind) {
            case 0:
                ((common.Player.Listener) listener).onCueGroupChanged((text.CueGroup) this.payload);
                return;
            case 1:
                ((analytics.AnalyticsListener) listener).onPlayerReleased();
                return;
            case 3:
                ((common.Player.Listener) listener).onPlaybackParametersChanged((common.PlaybackParameters) this.payload);
                return;
            case 4:
                ((common.Player.Listener) listener).onMaxSeekToPreviousPositionChanged(((PlayerInfo) this.payload).maxSeekToPreviousPositionMs);
                return;
            // In accept, every kind other than 0, 1, 3 and 4 ends up here, kind 2 included. So
            // kind 2 means a controller in onFinished but device info here, and only the method
            // the caller invokes decides which.
            default:
                ((com.google.android.exoplayer2.Player.Listener) listener).onDeviceInfoChanged((com.google.android.exoplayer2.DeviceInfo) this.payload);
                return;
        }
    }

    @Override
    public final Object apply(Object database) {
        EventStore eventStore = (EventStore) this.payload;
        SQLiteDatabase db = (SQLiteDatabase) database;
        encoding.Encoding protoEncoding = EventStore.PROTOBUF_ENCODING;
        eventStore.getClass();
        // Dropped-event rows are deleted first. Then the upload time is set to the store clock's
        // current time, which is written directly into the SQL text as a number.
        db.compileStatement("DELETE FROM log_event_dropped").execute();
        db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
        return null;
    }

    @Override
    public final tasks.Task then(Object result) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 fetchResponse = (com.google.firebase.remoteconfig.internal.b_2.a_2) this.payload;
        remote.FetchedConfig fetchedConfig = (remote.FetchedConfig) result;
        int[] durations = com.google.firebase.remoteconfig.internal.b_2.j;
        // The returned task is already complete and carries the response held in the payload.
        return tasks.Tasks.forResult(fetchResponse);
    }

    @Override
    public final Object run(MediaSessionImpl sessionImpl, MediaSession.ControllerInfo controller, int sequence) {
        MediaSessionStub.SessionTask task = (MediaSessionStub.SessionTask) this.payload;
        // The result callback gets the same sequence and controller, so the library task's result
        // goes back to the controller that sent the request.
        return MediaSessionStub.dispatchLibraryTask((MediaLibrarySessionImpl) sessionImpl, controller, sequence, task, new session.ControllerResultCallback(sequence, controller));
    }

    @Override
    public final void notifyCallback(MediaSession.ControllerCb callback, int sequence) throws RemoteException {
        callback.onDisconnected();
    }

    @Override
    public final void onFinished(Object listener, common.FlagSet flags) {
        switch (this.kind) {
            // The flag set is wrapped in Player.Events and passed with the controller's public
            // instance, which is the player object the listener receives.
            case 2:
                ((common.Player.Listener) listener).onEvents(((session.ControllerImpl) this.payload).getInstance(), new common.Player.Events(flags));
                return;
            default:
                ((common.Player.Listener) listener).onEvents(((session.LegacyControllerImpl) this.payload).getInstance(), new common.Player.Events(flags));
                return;
        }
    }
}
