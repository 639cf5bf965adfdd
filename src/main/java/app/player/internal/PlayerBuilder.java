/*
 * Holds the settings and component suppliers used to build a player, and the constructor gives
 * most fields a default so callers change only what they need. The suppliers delay construction:
 * the renderers factory, media source factory, track selector, load control and bandwidth meter
 * are created only when get is called, each bound to the given context. Fields the constructor
 * leaves alone, such as enableAudioFocus, pauseAtEndOfMedia and throwOnError, keep Java's default
 * of false.
 */
package app.player.internal;

import android.content.Context;
import android.os.Looper;

import java.util.Objects;

public final class PlayerBuilder {
    public final Context context;
    public base.Supplier<RenderersFactory> mediaSourceProvider;
    public base.Supplier<source.MediaSource.Factory> rendererProvider;
    public base.Function<util.Clock, analytics.AnalyticsCollector> analyticsFactory;
    public base.Supplier<trackselection.TrackSelector> bandwidthProvider;
    public base.Supplier<LoadControl> loadControlProvider;
    public base.Supplier<upstream.BandwidthMeter> cacheProvider;
    public boolean enableAudioFocus;
    public boolean useLazyPreparation;
    public boolean pauseAtEndOfMedia;
    public boolean buildEnabled;
    public int retryCount;
    public long seekBackIncrementMs;
    public long seekForwardIncrementMs;
    public long releaseTimeoutMs;
    public long detachTimeoutMs;
    public Looper looper;
    public util.SystemClock trackSelection;
    public SeekParameters seekParameters;
    public DefaultLivePlaybackSpeedControl loadPolicy;
    public common.AudioAttributes clock;
    public boolean throwOnError;

    public PlayerBuilder(Context context) {
        base.Supplier mediaSourceSupplier = () -> new DefaultRenderersFactory(context);
        ServiceProvider rendererSupplier = new ServiceProvider(context, 0);
        base.Supplier bandwidthSupplier = () -> new trackselection.DefaultTrackSelector(context);
        base.Supplier loadControlSupplier = DefaultLoadControl::new;
        CacheProvider cacheSupplier = new CacheProvider(context);
        PlayerSetup analyticsSetup = new PlayerSetup();
        // The suppliers above only capture the context and have not run yet, so a null context
        // still fails here before any component is built.
        Objects.requireNonNull(context);
        this.context = context;
        this.mediaSourceProvider = mediaSourceSupplier;
        this.rendererProvider = rendererSupplier;
        this.bandwidthProvider = bandwidthSupplier;
        this.loadControlProvider = loadControlSupplier;
        this.cacheProvider = cacheSupplier;
        this.analyticsFactory = analyticsSetup;
        this.looper = util.Util.getCurrentOrMainLooper();
        this.clock = common.AudioAttributes.DEFAULT;
        this.retryCount = 1;
        this.useLazyPreparation = true;
        this.seekParameters = SeekParameters.DEFAULT;
        this.seekBackIncrementMs = 5000L;
        this.seekForwardIncrementMs = 15000L;
        // The live speed control takes its bounds in microseconds, so 20 ms becomes 20000 us and
        // 500 ms becomes 500000 us before they reach the constructor.
        long minDurationMs = util.Util.msToUs(20L);
        long maxDurationMs = util.Util.msToUs(500L);
        this.loadPolicy = new DefaultLivePlaybackSpeedControl(minDurationMs, maxDurationMs, 0.999f);
        this.trackSelection = util.Clock.DEFAULT;
        this.releaseTimeoutMs = 500L;
        this.detachTimeoutMs = 2000L;
        this.buildEnabled = true;
    }
}
