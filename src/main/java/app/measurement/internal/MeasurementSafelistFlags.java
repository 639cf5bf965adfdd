/*
 * Registers three boolean measurement flags that default to true. It keeps the store_null_safelist
 * and store_safelist flags, whose current values the two SafelistFlags getters unbox and return.
 * The event_safelist flag is registered without a kept handle.
 */
package app.measurement.internal;

import android.net.Uri;

public final class MeasurementSafelistFlags implements SafelistFlags {
    public static final Flag storeNullSafelistFlag;
    public static final Flag storeSafelistFlag;

    static {
        Uri uri = FlagUris.uriFor("com.google.android.gms.measurement");
        FlagBuilder builder = new FlagBuilder(null, uri, "", "", true, false, true, false, null);
        builder.booleanFlag("measurement.collection.event_safelist", true);
        storeNullSafelistFlag = builder.booleanFlag("measurement.service.store_null_safelist", true);
        storeSafelistFlag = builder.booleanFlag("measurement.service.store_safelist", true);
    }

    @Override // app.measurement.internal.SafelistFlags
    public final boolean isNullSafelistStored() {
        return ((Boolean) storeNullSafelistFlag.get()).booleanValue();
    }

    @Override // app.measurement.internal.SafelistFlags
    public final boolean isSafelistStored() {
        return ((Boolean) storeSafelistFlag.get()).booleanValue();
    }

    /**
     * Does nothing in this implementation.
     */
    @Override // app.measurement.internal.SafelistFlags
    public final void noOp() {
    }
}
