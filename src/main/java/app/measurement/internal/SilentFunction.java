/*
 * Script function named "silent" whose call ignores its scope and arguments and returns the
 * function itself.
 */
package app.measurement.internal;

import java.util.List;
import script.Scope;

public final class SilentFunction extends BaseFunction {
    public SilentFunction() {
        super("silent");
    }

    @Override // app.measurement.internal.BaseFunction
    public final AbstractTask call(Scope scope, List<AbstractTask> args) {
        return this;
    }
}
