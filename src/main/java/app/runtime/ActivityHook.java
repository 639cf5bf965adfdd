/*
 * Relays app-wide activity lifecycle events to ActivityTracker. Creation and resumption are
 * forwarded with the activity and an optional content provider name. A pause stops the session of
 * every tracker held in ActivityTracker's shared static instances map. Destroy, start, stop and
 * save-state events do nothing.
 */
package app.runtime;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

public final class ActivityHook implements Application.ActivityLifecycleCallbacks {
    public final String activityTrackerContentProviderName = null;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        if (this.activityTrackerContentProviderName != null) {
            ActivityTracker.activityCreated(activity, activityTrackerContentProviderName);
        } else {
            ActivityTracker.activityCreated(activity, null);
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {

    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // The map is static state shared with ActivityTracker; when it is null no tracker has been
        // registered, so the pause does nothing.
        HashMap<String, ActivityTracker> instances = ActivityTracker.instances;
        if (instances != null) {
            // Pause every registered tracker, ignoring failures.
            for (String appName : instances.keySet()) {
                ActivityTracker tracker = ActivityTracker.instances.get(appName);
                if (tracker != null) {
                    // A throwing pause is swallowed so that one failing tracker neither stops the
                    // loop from pausing the rest nor propagates out of the platform callback.
                    try {
                        tracker.controller.session.pause();
                    } catch (Throwable ignored) {

                    }
                }
            }
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        if (this.activityTrackerContentProviderName != null) {
            ActivityTracker.activityResumed(activity, activityTrackerContentProviderName);
        } else {
            ActivityTracker.activityResumed(activity, null);
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {

    }

    @Override
    public final void onActivityStopped(Activity activity) {

    }
}
