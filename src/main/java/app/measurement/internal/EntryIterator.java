/*
 * Iterator over map entries that wraps each entry whose value is a LazyField in a LazyEntry and
 * passes every other entry through unchanged. hasNext and remove go straight to the wrapped
 * iterator, so remove acts on the underlying collection.
 */
package app.measurement.internal;

import java.util.Iterator;
import java.util.Map;

public final class EntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> delegate;

    public EntryIterator(Iterator<Map.Entry<K, Object>> iterator) {
        this.delegate = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override // java.util.Iterator
    public final Object next() {
        Map.Entry<K, Object> next = this.delegate.next();
        return next.getValue() instanceof LazyField ? new LazyEntry<>(next) : next;
    }

    @Override // java.util.Iterator
    public final void remove() {
        this.delegate.remove();
    }
}
