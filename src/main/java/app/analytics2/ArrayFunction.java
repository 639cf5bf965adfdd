/*
 * Evaluates one of three script operations, chosen by the operation code set at construction. Code
 * 0 appends arguments to a list, and code 1 returns the last argument. Any other code passes the
 * first argument's string form to UrlEncoder.encode with an empty second argument, returning NULL
 * if that throws UnsupportedEncodingException.
 */
package app.analytics2;

import common.Preconditions;
import runtime.EvaluationContext;
import util.JsonHelper;

import java.io.UnsupportedEncodingException;

public final class ArrayFunction extends Function2 {
    public final int operation;

    public ArrayFunction(int operation) {
        super();
        this.operation = operation;
    }

    @Override
    public final Value evaluate(EvaluationContext evaluationContext, Value... args) {
        int operation = this.operation;
        if (operation == 0) {
            // Appends the remaining arguments to the list and returns its new length.
            Preconditions.checkArgument(args.length > 0);
            Preconditions.checkArgument(args[0] instanceof ListValue);
            ListValue listValue = (ListValue) args[0];
            int size = listValue.values.size();
            // Grows the backing list once for all appended values; a list of size 2 with
            // args.length 4 is asked for size 2 + 4 - 1 = 5.
            listValue.ensureSize((args.length + size) - 1);
            for (int index = 1; index < args.length; index++) {
                Value value = args[index];
                if (size >= 0) {
                    if (size >= listValue.values.size()) {
                        listValue.ensureSize(size + 1);
                    }
                    listValue.values.set(size, value);
                    size++;
                } else {
                    throw new IndexOutOfBoundsException();
                }
            }
            // The result is the index after the last written slot, so 5 in that example.
            return new NumberValue((double) size);
        } else if (operation != 1) {
            // With no arguments, the NULL value's string form is encoded.
            Value value = SpecialValue.NULL;
            if (args.length > 0) {
                value = args[0];
                Preconditions.checkNotNull(value);
            }
            String text = JsonHelper.asString(value);
            try {
                return new StringValue(UrlEncoder.encode(text, ""));
            } catch (UnsupportedEncodingException unused) {
                return SpecialValue.NULL;
            }
        } else {
            // Needs at least one argument; all arguments before the last are ignored.
            Preconditions.checkArgument(args.length > 0);
            return args[args.length - 1];
        }
    }
}
