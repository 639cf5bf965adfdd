/*
 * Interface exposing whether null and non-null safelists are stored, plus a noOp hook.
 */
package app.measurement.internal;

public interface SafelistFlags {
    boolean isNullSafelistStored();

    boolean isSafelistStored();

    void noOp();
}
