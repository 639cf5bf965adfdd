/*
 * Interface with two boolean flag checks, isEnabled and isValueEnabled.
 */
package app.measurement.internal;

public interface ServiceFlags {
    boolean isEnabled();

    boolean isValueEnabled();
}
