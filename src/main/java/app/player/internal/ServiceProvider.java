/*
 * Supplies a component by kind. Kind 0 builds a new default media source factory with default
 * extractors on every call. Any other kind returns one shared legacy bandwidth meter, created on
 * the first call from that caller's context.
 */
package app.player.internal;

import android.content.Context;

public final class ServiceProvider implements base.Supplier {
    public final int kind;
    public final Context context;

    public ServiceProvider(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new source.DefaultMediaSourceFactory(this.context, new extractor.DefaultExtractorsFactory());
            default:
                Context context = this.context;
                com.google.common.collect.ImmutableList initialEstimates = meter.LegacyBandwidthMeter.INITIAL_BITRATE_ESTIMATES;
                meter.LegacyBandwidthMeter instance;
                // The shared instance is created once and read under the same lock.
                synchronized (meter.LegacyBandwidthMeter.class) {
                    if (meter.LegacyBandwidthMeter.singletonInstance == null) {
                        // Later calls with another context still get the meter built from the
                        // first context, because nothing here replaces the stored instance.
                        meter.LegacyBandwidthMeter.singletonInstance = new meter.LegacyBandwidthMeter.Builder(context).build();
                    }
                    instance = meter.LegacyBandwidthMeter.singletonInstance;
                }
                return instance;
        }
    }
}
