/*
 * Declares a generic callback that produces a value of type T when called.
 */
package app.util.supplier;

public interface ValueSupplier<T> {
    T get();
}
