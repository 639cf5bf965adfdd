/*
 * An AbstractTask tied to a Scheduler through the superclass constructor. Its run does nothing
 * except write a single warning line to the AnalyticsEngine's log.
 */
package app.analytics3;

/**
 * 任务排队过久时记录警告
 */
public final class QueueWatchdogTask extends AbstractTask {
    public final AnalyticsEngine owner;

    public QueueWatchdogTask(AnalyticsEngine analyticsEngine, Scheduler scheduler) {
        super(scheduler);
        this.owner = analyticsEngine;
    }

    @Override
    public final void run() {
        this.owner.getLog().warn.log("Tasks have been queued for a long time");
    }
}
