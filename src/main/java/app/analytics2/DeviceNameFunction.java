/*
 * Evaluates to the device name as a string value, built from the build manufacturer and model
 * captured at construction; it takes no arguments.
 */
package app.analytics2;

import android.os.Build;

import checks.Preconditions;
import text.StringFormat;
import evaluation.EvaluationContext;

public final class DeviceNameFunction implements Function {
    public final String manufacturer = Build.MANUFACTURER;
    public final String model = Build.MODEL;

    @Override
    public final Value<?> evaluate(EvaluationContext evaluationContext, Value<?>... valueArr) {
        boolean valid = true;
        if (valueArr == null) {
            valid = false;
        }
        Preconditions.checkArgument(valid);
        Preconditions.checkArgument(valueArr.length == 0);
        String manufacturer = this.manufacturer;
        String model = this.model;
        // Prefix the model with the manufacturer unless it already starts with it
        if (!model.startsWith(manufacturer) && !manufacturer.equals("unknown")) {
            // The first argument is the expected length: for manufacturer "Maker" and model "Z9"
            // it is 3 + 5 = 8, giving "Maker Z9"; an "unknown" manufacturer leaves the model
            // alone.
            model = StringFormat.join((model.length() + 1) + manufacturer.length(), manufacturer, " ", model);
        }
        return new StringValue(model);
    }
}
