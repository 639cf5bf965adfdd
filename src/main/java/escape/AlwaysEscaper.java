/*
 * Escapes every character with a backslash, ignoring the safe set. It is also a ValueLookup whose
 * kind, fixed at construction, picks the flag value that lookup returns.
 */
package escape;

import java.util.List;

import measurement.FeaturesFlags;
import measurement.FeaturesValues;
import measurement.LimitsFlags;
import measurement.LimitsValues;
import measurement.SettingsFlags;
import measurement.SettingsValues;

import app.analytics3.AnalyticsConstants;
import analytics.ValueLookup;

public final class AlwaysEscaper implements Escaper, ValueLookup {
    public final int kind;
    public AlwaysEscaper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object lookup() {
        // Kind 1 gives the main settings value, 2 the base limit and 3 the numeric limit cast to
        // int. Any other kind, including 0, gives the feature value.
        switch (kind) {
            case 1:
                List values = AnalyticsConstants.values;
                return ((SettingsValues) SettingsFlags.SUPPLIER.get()).mainValue();
            case 2:
                List values2 = AnalyticsConstants.values;
                return ((LimitsValues) LimitsFlags.SUPPLIER.get()).baseLimit();
            case 3:
                List values3 = AnalyticsConstants.values;
                return (int) ((LimitsValues) LimitsFlags.SUPPLIER.get()).numericLimit();
            default:
                List values4 = AnalyticsConstants.values;
                return ((FeaturesValues) FeaturesFlags.SUPPLIER.get()).featureValue();
        }
    }

    @Override
    public void escape(String safeChars, StringBuffer buffer, char current, int position) {
        // For input 'a' the buffer gains a backslash and then 'a'.
        buffer.append("\\").append(current);
    }
}
