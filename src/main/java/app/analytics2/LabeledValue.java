package app.analytics2;

import functions.Function0;
import intrinsics.Intrinsics;

public final class LabeledValue {
    public String label;
    public Object value;

    /**
     * A null label is rejected, while the value is stored without a check.
     */
    public LabeledValue(String label, Function0 value) {
        Intrinsics.checkParameterNotNull(label, "label");
        this.label = label;
        this.value = value;
    }
}
