/*
 * Script function getValue(key, fallback) that reads a string from the map that
 * valueStore.source.values holds under valueStore.value.
 */
package app.measurement.internal;

import app.analytics3.SourcedValue;
import java.util.List;
import java.util.Map;
import script.Scope;

public final class GetValueFunction extends BaseFunction {
    public final SourcedValue valueStore;

    public GetValueFunction(SourcedValue sourcedValue) {
        super("getValue");
        this.valueStore = sourcedValue;
    }

    @Override // app.measurement.internal.BaseFunction
    public final AbstractTask call(Scope scope, List<AbstractTask> args) {
        ArgumentChecks.checkArity("getValue", 2, args);
        AbstractTask value = scope.resolve(args.get(0));
        AbstractTask fallback = scope.resolve(args.get(1));
        Map<String, String> values = this.valueStore.source.values.get(this.valueStore.value);
        String key = value.asString();
        String stringValue = null;
        if (values != null && values.containsKey(key)) {
            stringValue = values.get(key);
        }
        // With the map {"a" → "1"}, key "a" yields StringValue "1". Key "b", a key mapped to null,
        // or an absent map all return the resolved fallback unchanged.
        return stringValue != null ? new StringValue(stringValue) : fallback;
    }
}
