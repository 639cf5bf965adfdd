/*
 * Wraps one target object for listener events, a cursor handler that groups rows into sets keyed
 * by id, a play/pause toggle and an inverse power curve. invoke uses type to choose between a
 * shuffle-mode event and a playback-parameters event. The remaining methods ignore type and cast
 * target as they need.
 */
package app.transfer;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.session2.a2_2;
import app.session2.e4_2;
import app.session2.k3_2;
import app.session2.q5_2;
import app.session2.u5_2;

import androidx.media3.common.Player;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class PlaybackCallback implements Curve, androidx.media3.common.util.ListenerSet.Event, e4_2.e_2, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function, com.google.android.exoplayer2.ExoPlayerImplInternal.PlaybackInfoUpdateListener {
    public final int type;
    public final Object target;

    public PlaybackCallback(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.type) {
            // The default branch reads J from the value in the target's field a, while type 1
            // reads H directly from the target.
            default: {
                ((Player.Listener)o).onShuffleModeEnabledChanged(((a2_2.d_2)this.target).a.J);
                return;
            }
            case 1: {
                ((Player.Listener)o).onPlaybackParametersChanged(((q5_2)this.target).H);
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final Map map = (Map)this.target;
        final Cursor cursor = (Cursor)o;
        while (cursor.moveToNext()) {
            final long id = cursor.getLong(0);
            Set sending_observers;
            // Rows that share the id in column 0 collect into one set, which is created the first
            // time that id appears, and the keys are boxed Long values. Each row adds a Producer
            // built from columns 1 and 2. The target map is filled in place and null is returned.
            if ((sending_observers = (Set)map.get(id)) == null) {
                sending_observers = new HashSet();
                map.put(id, sending_observers);
            }
            sending_observers.add(new com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Producer(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void f(final k3_2.d_2 controller) {
        final u5_2 t = ((e4_2)this.target).g.t;
        final int getPlaybackState = t.getPlaybackState();
        // If play is requested and the state is neither 4 nor 1, the method pauses and stops
        // there. Otherwise, state 1 prepares when command 2 is available, and state 4 seeks to the
        // default position when command 4 is available. play then runs in every case that did not
        // pause: for example, state 4 with play requested seeks and then plays.
        if (t.getPlayWhenReady() && getPlaybackState != 4 && getPlaybackState != 1) {
            t.pause();
            return;
        }
        if (getPlaybackState == 1) {
            if (t.isCommandAvailable(2)) {
                t.prepare();
            }
        }
        else if (getPlaybackState == 4 && t.isCommandAvailable(4)) {
            t.seekToDefaultPosition();
        }
        t.play();
    }

    @Override
    public final double transform(final double n) {
        final PowerCurveParams target = (PowerCurveParams)this.target;
        final double b = target.b;
        final double c = target.c;
        final double d = target.d;
        final double e = target.e;
        final double a = target.a;
        // For the same parameters this reverses IntentCallback.transform. The threshold is e*d,
        // the linear part's value at e. Above it, the result is (n^(1/a) - c)/b. Example with a=2,
        // b=1, c=0, d=0.5 and e=0.1: 0.25 gives 0.5 and 0.025 gives 0.05.
        if (n >= e * d) {
            return (Math.pow(n, 1.0 / a) - c) / b;
        }
        return n / d;
    }
}
