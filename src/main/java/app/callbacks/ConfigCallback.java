/*
 * Event that calls onConfigChanged on the Target it receives and ignores its constructor
 * arguments; configureSession opens composer group i, then records the update under key i2.
 */
package app.callbacks;

import app.compose.Composer;
import app.node.NodeUpdate;
import app.util.ListenerSet;

public final class ConfigCallback implements ListenerSet.Event {
    @Override
    public final void invoke(Object obj) {
        ((Target) obj).onConfigChanged();
    }

    public ConfigCallback(int i, Target.Factory factory, boolean z) {
    }

    public static void configureSession(final int i, Composer composer, final int i2, NodeUpdate update) {
        composer.startGroup(i);
        composer.record(i2, update);
    }
}
