/*
 * Presents another StringListView as a random-access java.util.List, forwarding size, raw elements
 * and the underlying list to it. get casts the wrapped view to DeferredStringList, so reads work
 * only when the wrapped view is one. Iteration uses ListWrapperIterator and
 * ListWrapperListIterator, both built over this wrapper.
 */
package app.proto;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ListWrapper extends AbstractList implements RandomAccess, StringListView {
    public final StringListView wrapped;

    public ListWrapper(StringListView view) {
        this.wrapped = view;
    }

    @Override // app.proto.StringListView
    public final List underlyingElements() {
        return this.wrapped.underlyingElements();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        return ((DeferredStringList) this.wrapped).get(i);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.AbstractCollection, java.util.Collection, java.lang.Iterable
    public final Iterator iterator() {
        return new ListWrapperIterator(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new ListWrapperListIterator(this, i);
    }

    @Override // app.proto.StringListView
    public final Object rawElement(int i) {
        return this.wrapped.rawElement(i);
    }

    @Override // java.util.AbstractCollection
    public final int size() {
        return this.wrapped.size();
    }

    @Override // app.proto.StringListView
    public final StringListView self() {
        // Returns the wrapper itself, not the wrapped view.
        return this;
    }
}
