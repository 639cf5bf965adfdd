/*
 * Keeps either a ValueSource or a StateController in value. setFlag passes the flag to the
 * controller together with the controller's current state.
 */
package app.proto;

import app.analytics2.StateController;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(ValueSource source) {
        this.value = source;
    }

    public final void setFlag(boolean z) {
        ((StateController) this.value).apply(z, ((StateController) this.value).current);
    }

    public ValueHolder(StateController controller) {
        this.value = controller;
    }
}
