/*
 * Sorts the items of a list argument in place and returns that same list value, using an optional
 * second comparator argument.
 */
package app.analytics2;

import checks.Preconditions;
import evaluation.EvaluationContext;

import java.util.Collections;

public final class SortFunction extends Function2 {
    @Override
    public final Value<?> execute(EvaluationContext evaluationContext, Value<?>... valueArr) {
        Preconditions.checkArgument(valueArr.length == 1 || valueArr.length == 2);
        Preconditions.checkArgument(valueArr[0] instanceof ListValue);
        ListValue listValue = (ListValue) valueArr[0];
        ComparatorValue comparatorValue;
        if (valueArr.length == 2) {
            Preconditions.checkArgument(valueArr[1] instanceof ComparatorValue);
            comparatorValue = (ComparatorValue) valueArr[1];
        } else {
            // With one argument, a ComparatorValue wrapping the default ValueComparator is used.
            comparatorValue = new ComparatorValue(new ValueComparator());
        }
        // Collections.sort is stable, so items the comparator deems equal keep their order.
        Collections.sort(listValue.items, new ListComparator(comparatorValue, evaluationContext));
        return valueArr[0];
    }
}
