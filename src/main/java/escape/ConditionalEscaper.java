/*
 * Copies a character unchanged when the caller's safe set contains it and otherwise puts a
 * backslash before it. It is also a ValueLookup whose kind, fixed at construction, picks a flag
 * value.
 */
package escape;

import java.util.List;

import proto.ProtoSource;

import measurement.FeaturesFlags;
import measurement.FeaturesValues;
import measurement.LimitsFlags;
import measurement.LimitsValues;
import measurement.OptionsFlags;
import measurement.OptionsValues;
import measurement.SettingsFlags;
import measurement.SettingsValues;

import app.analytics3.AnalyticsConstants;
import analytics.ValueLookup;

public final class ConditionalEscaper implements Escaper, ProtoSource, ValueLookup {
    public final int kind;
    public ConditionalEscaper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object lookup() {
        // Kind 3 gives the alternate settings value, 4 the option value and 5 the limit mode.
        // Every other kind, including 0 to 2, falls to the feature fallback.
        switch (kind) {
            case 3:
                List values = AnalyticsConstants.values;
                return ((SettingsValues) SettingsFlags.SUPPLIER.get()).alternateValue();
            case 4:
                List values2 = AnalyticsConstants.values;
                return ((OptionsValues) OptionsFlags.SUPPLIER.get()).optionValue();
            case 5:
                List values3 = AnalyticsConstants.values;
                return ((LimitsValues) LimitsFlags.SUPPLIER.get()).limitMode();
            default:
                List values4 = AnalyticsConstants.values;
                return ((FeaturesValues) FeaturesFlags.SUPPLIER.get()).featureFallback();
        }
    }

    @Override
    public void escape(String safeChars, StringBuffer buffer, char current, int position) {
        // With safeChars "._", a '.' is appended as it is, while '-' becomes a backslash followed
        // by a dash.
        if (safeChars.indexOf(current) >= 0) {
            buffer.append(current);
        } else {
            buffer.append("\\").append(current);
        }
    }
}
