/*
 * A zero-argument script function that returns the string value fixed at construction.
 */
package app.analytics2;

import common.Preconditions;
import runtime.EvaluationContext;

public final class ConstantFunction implements Function {

    public final Value<?> value;

    public ConstantFunction(StringValue stringValue) {
        this.value = stringValue;
    }

    @Override
    public final Value<?> apply(EvaluationContext evaluationContext, Value<?>... args) {
        boolean notNull = true;
        if (args == null) {
            notNull = false;
        }
        // A null or non-empty argument array fails these checks.
        Preconditions.checkArgument(notNull);
        Preconditions.checkArgument(args.length == 0);
        return this.value;
    }
}
