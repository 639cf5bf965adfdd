/*
 * Supplies a bandwidth meter for the stored context. The first request builds one process-wide
 * instance, and every later request returns that same instance, so all callers share a single
 * meter.
 */
package app.player.internal;

import android.content.Context;

public final class CacheProvider implements base.Supplier {
    public final Context context;

    @Override
    public final Object get() {
        Context context = this.context;
        com.google.common.collect.ImmutableList initialEstimates = upstream.DefaultBandwidthMeter.INITIAL_BITRATE_ESTIMATES;
        upstream.DefaultBandwidthMeter instance;
        // The shared instance is created once and read under the same lock.
        synchronized (upstream.DefaultBandwidthMeter.class) {
            // Only the first call reaches the builder, so later calls that pass a different
            // context still get the meter built from the first caller's context.
            if (upstream.DefaultBandwidthMeter.singletonInstance == null) {
                upstream.DefaultBandwidthMeter.Builder builder = new upstream.DefaultBandwidthMeter.Builder(context);
                upstream.DefaultBandwidthMeter.singletonInstance = new upstream.DefaultBandwidthMeter(builder.context, builder.initialBitrateEstimates, builder.slidingWindowMaxWeight, builder.clock, builder.resetOnNetworkTypeChange);
            }
            instance = upstream.DefaultBandwidthMeter.singletonInstance;
        }
        return instance;
    }

    public CacheProvider(Context context) {
        this.context = context;
    }

}
