/*
 * Zero-argument script function that always returns the NONE special value; a null or non-empty
 * argument array fails the checks.
 */
package app.analytics2;

import common.Preconditions;
import runtime.EvaluationContext;

public final class NoArgFunction implements Function {
    @Override
    public final Value<?> apply(EvaluationContext evaluationContext, Value<?>... args) {
        boolean notNull = true;
        if (args == null) {
            notNull = false;
        }
        Preconditions.checkArgument(notNull);
        Preconditions.checkArgument(args.length == 0);
        return SpecialValue.NONE;
    }
}
