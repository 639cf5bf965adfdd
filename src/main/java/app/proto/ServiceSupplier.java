/*
 * Supplies a flag value chosen by kind: 2 reads the extra flags, 3 the limit flags narrowed to
 * int, and any other kind the base flags. Each read goes through that flag type's shared supplier
 * INSTANCE.
 */
package app.proto;

import java.util.List;

import app.measurement.internal.BaseFlags;
import app.measurement.internal.BaseFlagsSupplier;
import app.measurement.internal.ExtraFlags;
import app.measurement.internal.ExtraFlagsSupplier;
import app.measurement.internal.LimitFlags;
import app.measurement.internal.LimitFlagsSupplier;
import app.analytics3.AnalyticsConstants;
import app.analytics3.FlagProvider;

public final class ServiceSupplier implements ValueProvider, FlagProvider {
    public final int kind;

    public ServiceSupplier(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 2: {
                List flags = AnalyticsConstants.flags;
                return ((ExtraFlags) ExtraFlagsSupplier.INSTANCE.get()).value();
            }
            case 3: {
                List flags = AnalyticsConstants.flags;
                // The long is cast to int before boxing, so values outside int range wrap: 2^32 +
                // 5 becomes 5.
                return Integer.valueOf((int) ((LimitFlags) LimitFlagsSupplier.INSTANCE.get()).longValue());
            }
            default: {
                List flags = AnalyticsConstants.flags;
                return ((BaseFlags) BaseFlagsSupplier.INSTANCE.get()).value();
            }
        }
    }
}
