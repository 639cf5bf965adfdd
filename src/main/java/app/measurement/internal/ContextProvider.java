/*
 * Abstract source of an Android Context and of a provider for optional ConfigOverrides.
 */
package app.measurement.internal;

import android.content.Context;
import base.Optional;
import base.Provider;

public abstract class ContextProvider {
    public abstract Context getContext();

    public abstract Provider<Optional<ConfigOverrides>> getConfigSupplier();
}
