/*
 * Wraps a single value of any type in a final field.
 */
package app.util2;

public final class ValueHolder<T> {
    public final T value;

    public ValueHolder(T t) {
        this.value = t;
    }
}
