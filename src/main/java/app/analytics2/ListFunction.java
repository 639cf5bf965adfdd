/*
 * Evaluates to a list value holding the arguments in call order; a null array fails the
 * precondition, and zero arguments yield an empty list.
 */
package app.analytics2;

import checks.Preconditions;
import evaluation.EvaluationContext;

import java.util.ArrayList;

public final class ListFunction implements Function {
    @Override
    public final Value<?> evaluate(EvaluationContext evaluationContext, Value<?>... valueArr) {
        boolean valid = true;
        if (valueArr == null) {
            valid = false;
        }
        Preconditions.checkArgument(valid);
        ArrayList arrayList = new ArrayList(valueArr.length);
        for (Value<?> value : valueArr) {
            arrayList.add(value);
        }
        return new ListValue(arrayList);
    }
}
