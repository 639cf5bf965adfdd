/*
 * Interface for a flag object exposing an enabled check and a noOp hook.
 */
package app.measurement.internal;

public interface FlagCheck {
    boolean isEnabled();

    void noOp();
}
