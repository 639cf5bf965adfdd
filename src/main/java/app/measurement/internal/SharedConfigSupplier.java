/*
 * Singleton Provider whose get() returns a SharedConfig held in a Memoized wrapper built from
 * SharedConfigFactory.
 */
package app.measurement.internal;

import base.Provider;
import base.holder.Memoized;

public final class SharedConfigSupplier implements Provider {
    public static SharedConfigSupplier INSTANCE = new SharedConfigSupplier();
    public final Memoized provider = new Memoized<>(new SharedConfigFactory());

    @Override
    public final Object get() {
        return (SharedConfig) this.provider.instance;
    }
}
