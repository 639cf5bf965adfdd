/*
 * Base for work that runs after a delay on a handler bound to the main looper. Subclasses
 * implement onRun, and schedule posts postTask, which is built from this task in the constructor.
 */
package app.analytics2;

import android.os.Handler;

import common.Preconditions;

public abstract class DelayedTask {
    /**
     * Shared by every instance and created lazily with double-checked locking; volatile makes the
     * built handler visible to other threads.
     */
    public static volatile ClientHeaderBuilder handler;
    public final AppContext container;
    public final HttpClientInitConfig postTask;
    public volatile long scheduledAt;

    public DelayedTask(AppContext appContext) {
        Preconditions.checkNotNull(appContext);
        this.container = appContext;
        this.postTask = new HttpClientInitConfig(this);
    }

    public abstract void onRun();

    public final Handler getHandler() {
        if (handler != null) {
            return handler;
        }
        synchronized (DelayedTask.class) {
            if (handler == null) {
                handler = new ClientHeaderBuilder(this.container.context.getMainLooper());
            }
            return handler;
        }
    }

    /**
     * Any pending post is cancelled and scheduledAt cleared first. A negative delay only cancels;
     * a delay of zero or more records the time and posts again, reporting an error if the post is
     * rejected.
     */
    public final void schedule(long j) {
        this.scheduledAt = 0;
        getHandler().removeCallbacks(this.postTask);
        if (j >= 0) {
            this.scheduledAt = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.postTask, j)) {
                this.container.getFacade().error(j, "Failed to schedule delayed post. time");
            }
        }
    }
}
