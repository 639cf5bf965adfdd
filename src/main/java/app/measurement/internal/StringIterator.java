/*
 * Adapts an iterator of Strings into one of StringValue by wrapping each element on next. A
 * non-String element throws ClassCastException, and remove keeps Iterator's default behavior.
 */
package app.measurement.internal;

import java.util.Iterator;

public final class StringIterator implements Iterator {
    public final Iterator delegate;

    public StringIterator(Iterator it) {
        this.delegate = it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        return new StringValue((String) this.delegate.next());
    }
}
