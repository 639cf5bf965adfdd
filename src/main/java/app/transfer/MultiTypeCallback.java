/*
 * Wraps one target object for listener events, a cursor handler that records dropped events, a
 * link resolver, a remote session call and a clamped curve. invoke switches on type to pick the
 * event. The other methods ignore type and cast target to what they need, so a target of the wrong
 * type fails with ClassCastException.
 */
package app.transfer;

import android.database.Cursor;
import android.os.RemoteException;
import android.view.View;

import app.session2.a2_2;
import app.session2.p1_2;

import androidx.media3.common.Player;
import androidx.media3.common.Tracks;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class MultiTypeCallback implements Curve, androidx.media3.common.util.ListenerSet.Event, p1_2.c_2, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function, com.google.android.exoplayer2.util.ListenerSet.Event, io.noties.markwon.LinkResolver {
    public final int type;
    public final Object target;

    public MultiTypeCallback(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        // Any type other than 1 or 3 lands in default, which casts target to com.google.android.exoplayer2.video.VideoSize.
        switch (this.type) {
            default: {
                ((com.google.android.exoplayer2.Player.Listener)o).onVideoSizeChanged((com.google.android.exoplayer2.video.VideoSize)this.target);
                return;
            }
            // Type 3 passes the H field of the value in the target's field a.
            case 3: {
                ((Player.Listener)o).onPlaybackParametersChanged(((a2_2.d_2)this.target).a.H);
                return;
            }
            case 1: {
                ((Player.Listener)o).onTracksChanged((Tracks)this.target);
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore target = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore)this.target;
        final Cursor cursor = (Cursor)o;
        // Reads to the end of the cursor and records a drop with reason MESSAGE_TOO_OLD for each
        // row, using the int in column 0 and the string in column 1. The method always returns
        // null.
        while (cursor.moveToNext()) {
            target.recordLogEventDropped(cursor.getInt(0), com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    // The view is ignored; only the link text reaches the stored Kotlin function.
    @Override
    public final void resolve(final View view, final String s) {
        ((kotlin.jvm.functions.Function1)this.target).invoke(s);
    }

    @Override
    public final void d(final androidx.media3.session.IMediaSession n, final int n2) throws RemoteException {
        // Calls X1 on the given session with the target's c field and the passed int, and any
        // RemoteException propagates to the caller.
        n.X1(((p1_2)this.target).c, n2);
    }

    @Override
    public final double transform(final double n) {
        // Example: with min 0 and max 1, an input of 1.7 reaches the inner curve as 1 and -0.2
        // reaches it as 0. If min is greater than max, coerceIn throws IllegalArgumentException.
        final ClampedCurve target = (ClampedCurve)this.target;
        // The input goes through kotlin.ranges.RangesKt.coerceIn with the target's min and max before the inner curve
        // sees it.
        return target.curve.transform(kotlin.ranges.RangesKt.coerceIn(n, target.min, target.max));
    }
}
