/*
 * Static holder for a ValueStore and a lazily created scheduler.
 */
package app.measurement.internal;

import app.proto.ServiceComponent;
import scheduling.DefaultScheduler;
import scheduling.Scheduler;

public final class ServiceRegistry implements ServiceComponent {
    public static final ServiceRegistry INSTANCE = new ServiceRegistry();
    public static ValueStore service;
    public static DefaultScheduler schedulerStore;

    /**
     * Creates the DefaultScheduler on the first call and returns the same object afterwards, for
     * as long as schedulerStore is not reassigned.
     */
    public static Scheduler getScheduler() {
        if (schedulerStore == null) {
            schedulerStore = new DefaultScheduler();
        }
        return schedulerStore;
    }
}
