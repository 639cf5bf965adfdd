/*
 * Abstract extension-field operations: an entry's field number, finding the extensions of a
 * message, writing one entry and setting a value.
 */
package app.measurement.internal;

import java.io.IOException;
import java.util.Map;

public abstract class ExtensionSchema<T extends FieldSet<T>> {
    public abstract int extensionNumber(Map.Entry<?, ?> entry);

    public abstract ExtensionResult<T> find(Object obj);

    public abstract void writeExtension(Map.Entry entry) throws IOException;

    public abstract void setValue(Object obj);
}
