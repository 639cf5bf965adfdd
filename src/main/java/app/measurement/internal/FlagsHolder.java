/*
 * Singleton Provider of a memoized FlagCheck built by FlagCheckFactory.
 */
package app.measurement.internal;

import base.Provider;
import base.holder.Memoized;

public final class FlagsHolder implements Provider {
    public static FlagsHolder INSTANCE = new FlagsHolder();
    public final Memoized provider = new Memoized<>(new FlagCheckFactory());

    /**
     * Calls noOp on the held FlagCheck, which forces the provider lookup, then returns true in
     * every case without consulting isEnabled.
     */
    public static boolean isEnabled() {
        ((FlagCheck) INSTANCE.get()).noOp();
        return true;
    }

    @Override
    public final Object get() {
        return (FlagCheck) this.provider.instance;
    }
}
