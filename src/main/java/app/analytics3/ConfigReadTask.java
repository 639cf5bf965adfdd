/*
 * Reads the CONFIG_FLAG value for the host's app id and passes it to a thread waiting on the
 * shared AtomicReference, holding that reference's monitor while setting it.
 */
package app.analytics3;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 在同步块中读取配置值，完成后通知等待的线程
 */
public final class ConfigReadTask implements Runnable {
    public final AtomicReference reference;
    public final AppMeasurementHost owner;

    public ConfigReadTask(AppMeasurementHost host, AtomicReference reference) {
        this.reference = reference;
        this.owner = host;
    }

    @Override
    public final void run() {
        synchronized (reference) {
            try {
                AppMeasurementHost host = this.owner;
                reference.set(host.getConfig().getValue(host.getAppInfo().getAppId(), FeatureFlagKeys.CONFIG_FLAG));
            } finally {
                // Because this is in finally, a waiter wakes even if reading the value throws, and
                // the reference then keeps its previous content.
                reference.notify();
            }
        }
    }
}
