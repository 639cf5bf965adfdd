/*
 * Adapts one target object, fixed at construction, to several interfaces: listener events,
 * subtitle extractor creation, a cursor handler that records dropped events, a controller action,
 * a piecewise power curve and a critical section. Each method casts target to the type that its
 * use expects, so a call through an interface that does not fit the stored target throws
 * ClassCastException. The int type is read only by invoke, where 2 selects the timeline event and
 * every other value selects the device-volume event.
 */
package app.transfer;

import android.database.Cursor;
import android.net.Uri;

import java.util.Map;

import app.session2.a2_2;
import app.session2.e4_2;
import app.session2.k3_2;
import app.session2.q5_2;

import androidx.media3.common.Player;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class ExtractorProvider implements Curve, androidx.media3.extractor.ExtractorsFactory, androidx.media3.common.util.ListenerSet.Event, e4_2.e_2, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection, com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function {
    public final int type;
    public final Object target;

    public ExtractorProvider(final int n, final Object target) {
        this.type = n;
        this.target = target;
    }

    @Override
    public final void invoke(final Object o) {
        switch (this.type) {
            default: {
                // The default branch reaches the value in the target's field a and passes its R
                // and S fields as the two volume arguments.
                final q5_2 target = ((a2_2.d_2)this.target).a;
                ((Player.Listener)o).onDeviceVolumeChanged(target.R, target.S);
                return;
            }
            // Type 2 reports the timeline held in the target's K field with change reason 1.
            case 2: {
                ((Player.Listener)o).onTimelineChanged(((q5_2)this.target).K, 1);
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object o) {
        final com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore target = (com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore)this.target;
        final Cursor cursor = (Cursor)o;
        // Reads every remaining row and records one dropped-event report per row, using reason
        // MAX_RETRIES_REACHED, the int from column 0 and the string from column 1. An empty cursor
        // records nothing, and the result is always null.
        while (cursor.moveToNext()) {
            target.recordLogEventDropped(cursor.getInt(0), (com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason)com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED, cursor.getString(1));
        }
        return null;
    }

    public final androidx.media3.extractor.Extractor[] createExtractors() {
        final androidx.media3.common.Format target = (androidx.media3.common.Format)this.target;
        // Each call builds a new one-element array. factory.supportsFormat decides whether the format goes to
        // androidx.media3.extractor.text.SubtitleExtractor or to UnknownSubtitlesExtractor.
        final androidx.media3.extractor.Extractor[] array = new androidx.media3.extractor.Extractor[1];
        final androidx.media3.exoplayer.text.SubtitleDecoderFactory factory = androidx.media3.exoplayer.text.SubtitleDecoderFactory.DEFAULT;
        array[0] = factory.supportsFormat(target) ? new androidx.media3.extractor.text.SubtitleExtractor(factory.createDecoder(target), target) : new androidx.media3.exoplayer.source.DefaultMediaSourceFactory.UnknownSubtitlesExtractor(target);
        return array;
    }

    @Override
    public final androidx.media3.extractor.Extractor[] createExtractors(final Uri uri, final Map map) {
        // The URI and the map are ignored, so every call makes the same single extractor choice
        // for the stored format.
        return this.createExtractors();
    }

    // The controller argument is unused; the call always goes to prepare on the object at the
    // target's g.t.
    @Override
    public final void f(final k3_2.d_2 controller) {
        ((e4_2)this.target).g.t.prepare();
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
        // Piecewise curve: at or above e the result is (b*n + c)^a + f, and below e it is the line
        // d*n + g. Example with a=2, b=1, c=0, d=0.5, e=0.1 and f=g=0: n=0.5 gives 0.25 and n=0.05
        // gives 0.025.
        if (n >= e) {
            return Math.pow(b * n + c, a) + f;
        }
        return d * n + g;
    }

    @Override
    public final Object execute() {
        // Runs loadClientMetrics on the target store and returns its result unchanged.
        return ((com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore)this.target).loadClientMetrics();
    }
}
