/*
 * Evaluates one of three script operations chosen by the construction-time code. Code 0 reduces a
 * list with a callback. Code 1 passes the first argument's string form and a character set to
 * UriEncoder.encode, returning NULL on UnsupportedEncodingException. Any other code tests a string
 * against a regular expression.
 */
package app.analytics2;

import common.Preconditions;
import runtime.EvaluationContext;
import util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class MultiFunction extends Function2 {
    public final int operation;

    public MultiFunction(int operation) {
        super();
        this.operation = operation;
    }

    @Override
    public final Value evaluate(EvaluationContext evaluationContext, Value... args) {
        int operation = this.operation;
        boolean caseInsensitive = false;
        if (operation == 0) {
            // Right-to-left reduce over the present list elements.
            Preconditions.checkArgument(args.length == 2 || args.length == 3);
            Preconditions.checkArgument(args[0] instanceof ListValue);
            Preconditions.checkArgument(args[1] instanceof ComparatorValue);
            ListValue listValue = (ListValue) args[0];
            ComparatorValue comparatorValue = (ComparatorValue) args[1];
            ArrayList items = listValue.values;
            int size = items.size();
            Value accumulator;
            int index;
            // With a third argument, that argument is the starting value and reduction begins at
            // the last index; otherwise the last present element seeds the accumulator.
            if (args.length == 3) {
                accumulator = args[2];
                index = size - 1;
            } else {
                // An empty list fails here, and a list with no present element fails the check
                // after the loop. For size 3 with only index 1 present, element 1 seeds the
                // accumulator, index 0 is skipped, and element 1 is returned.
                Preconditions.checkState(size > 0);
                int last = size - 1;
                accumulator = listValue.get(last);
                index = size - 2;
                for (; last >= 0; last--) {
                    if (listValue.has(last)) {
                        accumulator = listValue.get(last);
                        index = last - 1;
                        break;
                    }
                }
                Preconditions.checkState(last >= 0);
            }
            for (; index >= 0; index--) {
                if (listValue.has(index)) {
                    // The callback receives the accumulator, the element, its index as a number
                    // and the list; its result becomes the next accumulator.
                    accumulator = comparatorValue.function.apply(evaluationContext, accumulator, (Value) items.get(index), new NumberValue((double) index), listValue);
                }
            }
            return accumulator;
        } else if (operation != 1) {
            Preconditions.checkArgument(args.length == 2 || args.length == 3);
            String input = JsonHelper.asString(args[0]);
            String regex = JsonHelper.asString(args[1]);
            // Only a third argument whose string form is "true", in any case, enables
            // case-insensitive matching.
            if (args.length >= 3 && "true".equalsIgnoreCase(JsonHelper.asString(args[2]))) {
                caseInsensitive = true;
            }
            try {
                // Flag 64 is Pattern.UNICODE_CASE, and 66 adds CASE_INSENSITIVE. find matches
                // anywhere in the input, and an invalid pattern gives false instead of throwing.
                return new BooleanValue(Pattern.compile(regex, caseInsensitive ? 66 : 64).matcher(input).find());
            } catch (PatternSyntaxException unused) {
                return new BooleanValue(Boolean.FALSE);
            }
        } else {
            Value value = SpecialValue.NULL;
            if (args.length > 0) {
                value = args[0];
                Preconditions.checkNotNull(value);
            }
            String text = JsonHelper.asString(value);
            try {
                return new StringValue(UriEncoder.encode(text, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()"));
            } catch (UnsupportedEncodingException unused2) {
                return SpecialValue.NULL;
            }
        }
    }
}
