/*
 * Runs one of two dispatch jobs chosen by type, casting the Binder target and payload to match.
 * Type 0 fans the payload out to every loaded container, submitting a ContainerTask on each
 * container's own executor. Any other type drives batch processing for a session's package on the
 * analytics scheduler thread. That processing is bounded by a configured count and can be followed
 * by finishProcessing.
 */
package app.analytics2;

import android.os.Binder;

import checks.Preconditions;
import logging.Logger2;
import timing.Clock2;
import app.analytics3.AnalyticsConstants;
import app.analytics3.AnalyticsHelper;
import app.analytics3.AnalyticsImpl;
import app.analytics3.SessionParcelable;

import java.util.Iterator;

public final class DispatchTask2 implements Runnable {
    public final int type;
    public final Binder target;
    public final Object payload;

    public DispatchTask2(Binder target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int type = this.type;
        int i = 0;

        switch (type) {
            case 0:
                // With no containers the payload is dropped after a warning.
                if (((ContainerHolder) target).containers.isEmpty()) {
                    Logger2.warn("TagManagerBackend emit called without loaded container.");
                    return;
                }
                Iterator it = ((ContainerHolder) target).containers.values().iterator();
                while (it.hasNext()) {
                    Container container = (Container) it.next();
                    container.executor.execute(new ContainerTask(container, 0, (ContainerValue) payload));
                }
                return;
            default:
                ((AnalyticsHelper) target).analytics.ensureStarted();
                AnalyticsImpl analyticsImpl = ((AnalyticsHelper) target).analytics;
                SessionParcelable sessionParcelable = (SessionParcelable) payload;
                analyticsImpl.getScheduler().checkOnThread();
                analyticsImpl.ensureReady();
                Preconditions.checkNotNull(sessionParcelable);
                Preconditions.checkNotEmpty(sessionParcelable.packageName);
                // Nothing runs unless batch processing is enabled; then either the time-based or
                // the per-package loop is chosen.
                if (analyticsImpl.getConfig().isEnabled(null, AnalyticsConstants.BATCH_PROCESSING)) {
                    if (analyticsImpl.getConfig().isEnabled(null, AnalyticsConstants.TIME_BASED_PROCESSING)) {
                        // Null check on the clock
                        ((Clock2) analyticsImpl.getClock()).getClass();
                        long currentTimeMillis = System.currentTimeMillis();
                        int limit = analyticsImpl.getConfig().getInt(null, AnalyticsConstants.MAX_TIME_BASED_BATCHES);
                        analyticsImpl.getConfig();
                        // Batches are taken with a null package up to a cutoff of now minus the
                        // configured window; each loop stops at its limit or at the first
                        // processBatch returning false.
                        long cutoff = currentTimeMillis - AnalyticsConstants.TIME_WINDOW_MILLIS.get(null).longValue();
                        while (i < limit && analyticsImpl.processBatch(null, cutoff)) {
                            i++;
                        }
                    } else {
                        analyticsImpl.getConfig();
                        int maxBatches = AnalyticsConstants.MAX_BATCHES.get(null).intValue();
                        // For example, with maxBatches 5 and processBatch returning true three
                        // times, the fourth call returns false and the loop ends with i at 3.
                        while (i < maxBatches && analyticsImpl.processBatch(sessionParcelable.packageName, 0)) {
                            i++;
                        }
                    }
                    if (analyticsImpl.getConfig().isEnabled(null, AnalyticsConstants.FINISH_AFTER_BATCHES)) {
                        analyticsImpl.finishProcessing();
                    }
                }

                return;
        }
    }
}
