/*
 * Supplies a flag value chosen by kind: 3 reads the service flags, 4 the limit flags, and any
 * other kind, including the default 2, the client flags. Each read goes through that flag type's
 * shared supplier INSTANCE. isMainThread compares the current thread's looper with the main
 * looper.
 */
package app.proto;

import android.os.Looper;

import java.util.List;

import app.measurement.internal.ClientFlags;
import app.measurement.internal.ClientFlagsSupplier;
import app.measurement.internal.LimitFlags;
import app.measurement.internal.LimitFlagsSupplier;
import app.measurement.internal.ServiceFlags;
import app.measurement.internal.ServiceFlagsSupplier;
import app.analytics3.AnalyticsConstants;
import app.analytics3.FlagProvider;

public final class SchedulerSupplier implements ValueProvider, FlagProvider {
    public final int kind;

    public SchedulerSupplier(int i) {
        this.kind = i;
    }

    public SchedulerSupplier() {
        this.kind = 2;
    }

    /**
     * On a thread with no looper, myLooper returns null, so this returns false.
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 3: {
                List flags = AnalyticsConstants.flags;
                return ((ServiceFlags) ServiceFlagsSupplier.INSTANCE.get()).value();
            }
            case 4: {
                List flags = AnalyticsConstants.flags;
                return ((LimitFlags) LimitFlagsSupplier.INSTANCE.get()).value();
            }
            default: {
                List flags = AnalyticsConstants.flags;
                return ((ClientFlags) ClientFlagsSupplier.INSTANCE.get()).value();
            }
        }
    }
}
