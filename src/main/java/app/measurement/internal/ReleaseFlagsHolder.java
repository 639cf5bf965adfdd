/*
 * Singleton Provider whose get() returns the ReleaseFlags held in a Memoized wrapper built from a
 * ReleaseFlagsFactory.
 */
package app.measurement.internal;

import base.Provider;
import base.holder.Memoized;

public final class ReleaseFlagsHolder implements Provider {
    public static ReleaseFlagsHolder INSTANCE = new ReleaseFlagsHolder();
    public final Memoized provider = new Memoized<>(new ReleaseFlagsFactory());

    @Override
    public final Object get() {
        return (ReleaseFlags) this.provider.instance;
    }
}
