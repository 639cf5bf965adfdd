/*
 * Walks a byte sequence from front to back. The size is read once in the constructor, and
 * ArrayIteratorBase reads and advances index.
 */
package app.proto;

public final class ElementIterator extends ArrayIteratorBase {
    public int index;
    public final ByteSequence source;
    public final int size;

    public ElementIterator(ByteSequence sequence) {
        super();
        this.source = sequence;
        this.index = 0;
        this.size = sequence.size();
    }

    @Override // java.util.Iterator, j$.util.Iterator
    public final boolean hasNext() {
        return this.index < this.size;
    }
}
