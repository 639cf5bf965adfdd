/*
 * Supplies next, remove and both forEachRemaining forms for iterators over a byte sequence,
 * reading and advancing the index held by ElementIterator. Both forEachRemaining variants hand off
 * to the j$ default, the java.util one after wrapping its consumer. remove always throws
 * UnsupportedOperationException.
 */
package app.proto;

import j$.util.Iterator$_CC;
import j$.util.function.Consumer;
import j$.util.function.Consumer$VivifiedWrapper;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class ArrayIteratorBase implements Iterator, j$.util.Iterator {
    @Override // java.util.Iterator, j$.util.Iterator
    public final Object next() {
        // The cast means only ElementIterator instances can call next without a
        // ClassCastException.
        ElementIterator elementIterator = (ElementIterator) this;
        int i = elementIterator.index;
        if (i < elementIterator.size) {
            elementIterator.index = i + 1;
            // Uses internalByteAt because index < size was just tested. The byte is returned
            // boxed.
            return elementIterator.source.internalByteAt(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator, j$.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override // j$.util.Iterator
    public final void forEachRemaining(Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, consumer);
    }

    @Override // java.util.Iterator
    public final void forEachRemaining(java.util.function.Consumer consumer) {
        Iterator$_CC.$default$forEachRemaining(this, Consumer$VivifiedWrapper.convert(consumer));
    }
}
