/*
 * Listener event forwarding to onValueEvent; the constructor keeps only the value and drops the
 * factory and the long.
 */
package app.callbacks;

import app.util.ListenerSet;

public final class ValueCallback implements ListenerSet.Event {

    public final Object valuex;

    @Override
    public final void invoke(Object obj) {
        ((Target)obj).onValueEvent();
    }

    public ValueCallback(Target.Factory factory, Object valuex, long l) {
    	this.valuex = valuex;
    }
}
