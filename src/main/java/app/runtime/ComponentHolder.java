/*
 * Plain mutable holder for a binder, stores, a cache, a scheduler, a clock and other
 * collaborators; it has no logic, and each field stays null until assigned.
 */
package app.runtime;

public final class ComponentHolder {
    public binding.ServiceBinder binder;
    public LocalStore store;
    public Monitor monitor;
    public cache.CacheStore cacheStore;
    public LaunchedSyncCoroutine adapter;
    public ComponentProvider provider;
    public ServiceConstants registry;
    public events.EventListener listener;
    public scheduling.Scheduler scheduler;
    public AnalyticsContext tracker;
    public ServiceItem loader;
    public Clock clock;
}
