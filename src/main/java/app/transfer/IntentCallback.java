/*
 * Binds one stored target to listener events, a task-completion hook and a power curve, with the
 * int type choosing the event inside invoke. onComplete ignores the task and always completes the
 * wakeful intent stored as target. transform reads its parameters from target, so each instance
 * only works through the interface that its target fits.
 */
package app.transfer;

import android.content.Intent;

import app.player.internal.z0_2;

import app.session2.a2_2;
import app.session2.q5_2;

import com.google.firebase.messaging.WakeLockHolder;

import androidx.media3.common.Player;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class IntentCallback implements Curve, z0_2.e_2, androidx.media3.common.util.ListenerSet.Event, com.google.android.exoplayer2.util.ListenerSet.Event, com.google.android.gms.tasks.OnCompleteListener {
    public final int type;
    public final Object target;

    public IntentCallback(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.type) {
            // Every type except 2 and 3 casts target to AudioAttributes.
            default: {
                ((com.google.android.exoplayer2.Player.Listener)o).onAudioAttributesChanged((com.google.android.exoplayer2.audio.AudioAttributes)this.target);
                return;
            }
            // Type 3 reads field Q of the value in the target's field a.
            case 3: {
                ((Player.Listener)o).onDeviceInfoChanged(((a2_2.d_2)this.target).a.Q);
                return;
            }
            case 2: {
                ((Player.Listener)o).onShuffleModeEnabledChanged(((q5_2)this.target).J);
                return;
            }
        }
    }

    @Override
    public final void onComplete(final com.google.android.gms.tasks.Task task) {
        WakeLockHolder.completeWakefulIntent((Intent)this.target);
    }

    @Override
    public final double transform(final double n) {
        final PowerCurveParams target = (PowerCurveParams)this.target;
        final double b = target.b;
        final double c = target.c;
        final double d = target.d;
        final double e = target.e;
        final double a = target.a;
        // Same shape as the curve with offsets, but without f and g: (b*n + c)^a at or above e,
        // and d*n below it. With a=2, b=1, c=0, d=0.5 and e=0.1, an input of 0.05 gives 0.025 and
        // 0.5 gives 0.25.
        if (n >= e) {
            return Math.pow(b * n + c, a);
        }
        return n * d;
    }
}
