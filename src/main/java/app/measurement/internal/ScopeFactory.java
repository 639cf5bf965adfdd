/*
 * Interface for building a Scope around one AbstractTask value.
 */
package app.measurement.internal;

import script.Scope;

public interface ScopeFactory {
    Scope create(AbstractTask abstractTask);
}
