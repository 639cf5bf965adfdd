/*
 * Read-only list iterator over positions 0 up to end, where cursor is the index of the next
 * element. next and previous move the cursor and read through the list field of
 * IndexedListIterator, so only that subclass can use them. add and set always throw.
 */
package app.proto;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public abstract class ListIteratorBase extends ServiceConstants implements ListIterator {
    public int cursor;
    public final int end;

    /**
     * i is the end position and i2 the starting cursor. Both pass through checkIndex before being
     * stored.
     */
    public ListIteratorBase(int i, int i2) {
        support.ParcelWriter.checkIndex(i2, i);
        this.end = i;
        this.cursor = i2;
    }

    @Deprecated
    public final void rejectAdd(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final void rejectSet(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override // java.util.ListIterator
    public final Object next() {
        if (hasNext()) {
            // Post-increment: from cursor 2, next returns element 2 and leaves the cursor at 3.
            int i = this.cursor;
            this.cursor = i + 1;
            return ((IndexedListIterator) this).list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        if (hasPrevious()) {
            // Pre-decrement: from cursor 3, previous returns element 2 and leaves the cursor at 2,
            // so a following next returns the same element again.
            int i = this.cursor - 1;
            this.cursor = i;
            return ((IndexedListIterator) this).list.get(i);
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.ListIterator
    public final boolean hasNext() {
        return this.cursor < this.end;
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        return this.cursor;
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        return this.cursor - 1;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        // rejectAdd throws UnsupportedOperationException, so the next line is never reached.
        rejectAdd(obj);
        throw null;
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        rejectSet(obj);
        throw null;
    }
}
