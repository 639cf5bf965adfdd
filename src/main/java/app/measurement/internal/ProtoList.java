/*
 * List extension adding item accessors and a way to make the list immutable.
 */
package app.measurement.internal;

import java.util.List;

public interface ProtoList extends List {
    Object getItem();

    List<?> getItems();

    void makeImmutable();
}
