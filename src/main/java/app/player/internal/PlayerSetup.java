package app.player.internal;

/**
 * Serves as the default analytics collector factory. The four-argument constructor keeps nothing,
 * so accept always sends the same three decoder callbacks without details.
 */
public final class PlayerSetup implements base.Function, util.ListenerSet.Event {
    @Override
    public Object apply(Object clock) {
        return new analytics.DefaultAnalyticsCollector((util.Clock) clock);
    }

    @Override
    public void accept(Object listener) {
        analytics.AnalyticsListener analyticsListener = (analytics.AnalyticsListener) listener;
        analyticsListener.onAudioDecoderInitialized();
        analyticsListener.onDecoderInitialized();
        analyticsListener.onDecoderInitializedLegacy();
    }

    public PlayerSetup() {}

    public PlayerSetup(analytics.AnalyticsListener.EventTime eventTime, String decoderName, long initializedTimestampMs, long initializationDurationMs) {}

}
