/*
 * Listener event forwarding to onResourcesReleased, plus a helper that checks it is on the
 * analytics scheduler's thread before releasing the engine.
 */
package app.callbacks;

import app.analytics3.AnalyticsImpl;
import app.util.ListenerSet;

public final class ReleaseHelper implements
        ListenerSet.Event {

    @Override
    public final void invoke(Object searchAttributes) {
        ((Target) searchAttributes).onResourcesReleased();
    }

    public ReleaseHelper(Target.Factory factory, long l) {

    }

    public static void releaseResources(AnalyticsImpl engine) {
        // The thread check runs first, so release proceeds only after it passes.
        engine.getScheduler().checkOnThread();
        engine.release();
    }
}
