/*
 * ScopeFactory that, for each value, creates a child of the stored scope and defines the stored
 * name in it, bound to that value. Each call therefore yields a new child scope.
 */
package app.measurement.internal;

import app.analytics3.AppController;
import script.Scope;

public final class ScopeBuilder implements ScopeFactory {
    public final Object key;
    public Object scope;

    public ScopeBuilder(Scope scope, String name) {
        this.scope = scope;
        this.key = name;
    }

    public ScopeBuilder(AppController appController) {
        this.key = appController;
    }

    @Override // app.measurement.internal.ScopeFactory
    public final Scope create(AbstractTask value) {
        Scope createChild = ((Scope) this.scope).createChild();
        ((Scope) createChild).define((String) this.key, value);
        return createChild;
    }
}
