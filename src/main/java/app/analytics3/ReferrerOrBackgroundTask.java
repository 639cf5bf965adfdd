/*
 * Runnable whose kind picks one of two worker-thread jobs, with payload cast to match: an
 * AppMeasurementHost for kind 0 and a BackgroundEventData for any other kind. Kind 0 turns a
 * still-valid referrer cache into one campaign event, then clears the cached referrer and its
 * timestamp. The other kind marks the app as backgrounded in settings and in memory, stops
 * activity tracking, and, when flags and the service version allow, queues a SessionTask with
 * fresh app info on the engine.
 */
package app.analytics3;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import app.analytics2.SessionTask;
import app.measurement.internal.ScopeBuilder;

/**
 * Kind 0 logs the cached referrer as a campaign event; any other kind
 * handles the application going to the background.
 */
public final class ReferrerOrBackgroundTask
        implements Runnable {

    public final int kind;
    /**
     * Unlike kind this is not final; a payload of the wrong type for the kind throws
     * ClassCastException inside run.
     */
    public Object payload;

    public ReferrerOrBackgroundTask(
            int kind,
            Object payload
    ) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ReferrerState intentService = ((AppMeasurementHost) payload).referrerState;
                intentService.host.getScheduler().checkOnWorkerThread();
                // When isValid is false nothing below runs, so the cached referrer and its
                // timestamp both stay as they were.
                if (intentService.isValid()) {
                    // The intent case clears the cached referrer first, then logs _cmpx with fixed
                    // (not set) source and medium, _cis intent and _cc 1.
                    if (intentService.isIntentReferrer()) {
                        intentService.host.getPreferences().cachedReferrer.set(null);
                        Bundle intentExtras = new Bundle();
                        intentExtras.putString("source", "(not set)");
                        intentExtras.putString("medium", "(not set)");
                        intentExtras.putString("_cis", "intent");
                        intentExtras.putLong("_cc", 1L);
                        intentService.host.getAnalytics()
                                .logEvent("auto", "_cmpx",
                                        intentExtras);
                    } else {
                        String referrer = intentService.host.getPreferences().cachedReferrer
                                .get();
                        // A valid cache with a null or empty referrer logs a warning and no event,
                        // but still reaches both clears below.
                        if (TextUtils.isEmpty(referrer)) {
                            intentService.host.getLog().warn.log(
                                    "Cache still valid but referrer not" +
                                            " found");
                        } else {
                            // Stored timestamp truncated to the hour, minus one hour.
                            long lastReceiveTimestamp =
                                    (intentService.host.getPreferences().referrerTimestamp
                                            .get()
                                            / 3600000L
                                            - 1L)
                                            * 3600000L;
                            // Worked number for the _cc value above: a stored 7,250,000 ms gives
                            // 7,250,000 / 3,600,000 = 2, minus 1 is 1, times 3,600,000 is
                            // 3,600,000.
                            Uri referrerUri = Uri.parse(referrer);
                            Bundle analyticsData = new Bundle();
                            Pair<String, Bundle> parsedReferrer = new Pair<>(referrerUri.getPath(),
                                    analyticsData);

                            // Each query parameter name becomes a string extra; for a repeated
                            // name getQueryParameter returns only the first value.
                            for (String key : referrerUri.getQueryParameterNames()) {
                                analyticsData.putString(key,
                                        referrerUri.getQueryParameter(key));
                            }

                            ((Bundle) parsedReferrer.second).putLong(
                                    "_cc",
                                    lastReceiveTimestamp);
                            // The referrer path becomes the event origin; a URI without a path
                            // uses app instead.
                            Object referrerSource = parsedReferrer.first;
                            if (referrerSource == null) {
                                referrerSource = "app";
                            }
                            String sourceName = (String) referrerSource;
                            intentService.host.getAnalytics().logEvent(sourceName, "_cmp",
                                    (Bundle) parsedReferrer.second);
                        }

                        // Cleared after the event and after the warning alike, so a later run
                        // cannot log this cached value again unless it is stored anew.
                        intentService.host.getPreferences().cachedReferrer.set(null);
                    }

                    // Every valid run ends by zeroing the stored timestamp, whichever branch was
                    // taken.
                    intentService.host.getPreferences().referrerTimestamp.set(0L);
                }
                return;
            }
            default: {
                // timestamp is only logged below; elapsed is the uptime handed to the activity
                // tracker.
                BackgroundEventData d = (BackgroundEventData) payload;
                ScopeBuilder scopeBuilder = d.scopeBuilder;
                long millis = d.timestamp;
                long uptime = d.elapsed;

                // scopeBuilder.key must be an AppController; every use below casts it again.
                AppController appController = ((AppController) scopeBuilder.key);
                appController.checkOnWorkerThread();
                appController.getLog().debug.log("Application going to " +
                        "the background");

                ((AppController) scopeBuilder.key).getSettings().backgrounded.set(true);

                // After the persisted backgrounded setting is written, the in-memory inBackground
                // flag is set under a second worker-thread check.
                appController =
                        ((AppController) scopeBuilder.key);
                appController.checkOnWorkerThread();
                appController.inBackground = true;

                // With activity tracking disabled the tracker is neither recorded nor cancelled.
                if (!((AppController) scopeBuilder.key).getFlags().isActivityTrackingDisabled()) {
                    // RECORD_BEFORE_CANCEL only swaps the order: record(uptime, false, false) then
                    // cancel the timer, or cancel first and record after.
                    if (((AppController) scopeBuilder.key).getFlags()
                            .isEnabled(null, FeatureFlagKeys.RECORD_BEFORE_CANCEL
                            )) {
                        ((AppController) scopeBuilder.key).activityTracker.record(
                                uptime, false, false);
                        ((AppController) scopeBuilder.key).activityTracker.timer
                                .cancel();
                    } else {
                        ((AppController) scopeBuilder.key).activityTracker.timer
                                .cancel();
                        ((AppController) scopeBuilder.key).activityTracker.record(
                                uptime, false, false);
                    }
                }

                ((AppController) scopeBuilder.key).getLog()
                        .verbose.logValue(millis
                        , "Application backgrounded at:" +
                                " timestamp_millis"
                );

                FeatureFlags commonFlags =
                        ((AppController) scopeBuilder.key).getFlags();
                FlagKey<Boolean> backgroundFlag = FeatureFlagKeys.NOTIFY_SERVICE_ON_BACKGROUND;
                // Service notification needs NOTIFY_SERVICE_ON_BACKGROUND true in the controller's
                // flags and again in the host's flags, read after the host's initialization check.
                if (commonFlags.isEnabled(null, backgroundFlag)
                ) {
                    AppMeasurementHost host =
                            ((AppController) scopeBuilder.key).getMeasurementHost();
                    host.checkOnWorkerThread();
                    host.checkInitialized();

                    if (host.getFlags().isEnabled(null, backgroundFlag
                    )) {
                        AnalyticsEngine engine =
                                host.getEngine();
                        engine.checkOnWorkerThread();
                        engine.checkInitialized();
                        // A local engine always qualifies; a remote one needs service version
                        // 242600 or higher, so 242599 skips the enqueue.
                        boolean canNotifyService = !engine.usesRemoteService()
                                || engine.getEnvironment()
                                .getServiceVersion() >= 242600;
                        if (canNotifyService) {
                            AnalyticsEngine uploadEngine =
                                    host.getEngine();
                            uploadEngine.checkOnWorkerThread();
                            uploadEngine.checkInitialized();
                            // The engine is fetched again from the host, and the SessionTask takes
                            // kind 2 with the info from buildAppInfo(true).
                            SessionParcelable appInfo =
                                    uploadEngine.buildAppInfo(true);
                            uploadEngine.enqueue(
                                    new SessionTask(uploadEngine, 2,
                                            appInfo));
                        }
                    }
                }
                break;
            }
        }
    }
}
