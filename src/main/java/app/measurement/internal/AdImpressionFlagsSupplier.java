/*
 * Singleton Provider whose get() returns the AdImpressionFlags instance held in a Memoized
 * wrapper, created once when INSTANCE is initialized.
 */
package app.measurement.internal;

import base.Provider;
import base.holder.Memoized;

public final class AdImpressionFlagsSupplier implements Provider {
    public static AdImpressionFlagsSupplier INSTANCE = new AdImpressionFlagsSupplier();
    public final Memoized provider = new Memoized<>(new AdImpressionFlags());

    @Override
    public final Object get() {
        return (AdImpressionFlagsInterface) this.provider.instance;
    }
}
