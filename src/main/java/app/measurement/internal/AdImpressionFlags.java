/*
 * Registers four boolean flags, all defaulting to true, on one FlagBuilder bound to the
 * measurement flag URI. Only the convert_value_to_double flag is kept in a field, and
 * convertValueToDouble() reads and unboxes it on each call.
 */
package app.measurement.internal;

import android.net.Uri;

public final class AdImpressionFlags implements AdImpressionFlagsInterface {
    public static final Flag convertValueToDouble;

    static {
        Uri uri = FlagUris.uriFor("com.google.android.gms.measurement");
        FlagBuilder builder = new FlagBuilder(null, uri, "", "", true, false, true, false, null);
        convertValueToDouble = builder.booleanFlag("measurement.service.ad_impression.convert_value_to_double", true);
        builder.booleanFlag("measurement.client.ad_impression", true);
        builder.booleanFlag("measurement.service.separate_public_internal_event_blacklisting", true);
        builder.booleanFlag("measurement.service.ad_impression", true);
    }

    @Override // app.measurement.internal.AdImpressionFlagsInterface
    public final boolean convertValueToDouble() {
        return ((Boolean) convertValueToDouble.get()).booleanValue();
    }
}
