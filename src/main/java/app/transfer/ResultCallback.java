/*
 * Binds one target object to listener and iteration-finished events, a remote session call, a
 * list-based controller action and an inverse power curve with offsets. invoke(Object) treats
 * types 4 and 2 as special cases and sends every other value to the audio-attributes event. The
 * other methods ignore type and cast target.
 */
package app.transfer;

import android.os.RemoteException;

import app.player.internal.p0_2;

import gd.g0_2;

import java.util.List;

import app.session2.a2_2;
import app.session2.k3_2;
import app.session2.m5_2;
import app.session2.o3_2;
import app.session2.p1_2;
import app.session2.q5_2;

import androidx.media3.common.Player;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ResultCallback implements Curve, androidx.media3.common.util.ListenerSet.IterationFinishedEvent, androidx.media3.common.util.ListenerSet.Event, p1_2.c_2, m5_2.e_2, g0_2.a_2,
        com.google.android.exoplayer2.source.rtsp.RtpDataChannel.Factory {
    public final int type;
    public final Object target;

    public ResultCallback(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.type) {
            case 4: {
                ((Player.Listener)o).onRepeatModeChanged(((q5_2)this.target).I);
                return;
            }
            // Type 2 ignores target entirely and calls c0 on the analytics listener.
            case 2: {
                ((androidx.media3.exoplayer.analytics.AnalyticsListener)o).c0();
                return;
            }
            default: {
                ((Player.Listener)o).onAudioAttributesChanged(((a2_2.d_2)this.target).a.O);
                return;
            }
        }
    }

    @Override
    public final Object c(final o3_2 o3_2, final k3_2.d_2 controller, final int n) {
        // Passes the controller and the stored list to h on the given object; the int argument is
        // unused.
        return o3_2.h(controller, (List)this.target);
    }

    @Override
    public final void d(final androidx.media3.session.IMediaSession n, final int n2) throws RemoteException {
        // Calls r1 on the session with the target's c field and the passed int, and any
        // RemoteException propagates to the caller.
        n.r1(((p1_2)this.target).c, n2);
    }

    // Wraps the flags in a new Player.Events and reports them together with the target's e field.
    @Override
    public final void invoke(final Object o, final androidx.media3.common.FlagSet flags) {
        ((Player.Listener)o).onEvents(((p0_2)this.target).e, new Player.Events(flags));
    }

    @Override
    public final double transform(final double n) {
        final PowerCurveParams target = (PowerCurveParams)this.target;
        final double b = target.b;
        final double c = target.c;
        final double d = target.d;
        final double e = target.e;
        final double f = target.f;
        final double g = target.g;
        final double a = target.a;
        // On its upper branch this reverses ExtractorProvider.transform for the same parameters,
        // because f is subtracted before the root. With a=2, b=1, c=0, f=0.1, d=0.5 and e=0.1, an
        // input of 0.35 gives 0.5. Below e*d, the linear branch removes g and divides by d.
        if (n >= e * d) {
            return (Math.pow(n - f, 1.0 / a) - c) / b;
        }
        return (n - g) / d;
    }
}
