/*
 * Pairs a required non-null label with a value that starts out as the given Function0.
 */
package app.analytics2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LabeledValue {
    public String label;
    public Object value;

    public LabeledValue(String label, Function0 value) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.label = label;
        this.value = value;
    }
}
