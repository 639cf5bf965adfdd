/*
 * Listener event that calls onSpeedChanged on a Target; the factory and speed passed in are not
 * kept.
 */
package app.callbacks;

import app.util.ListenerSet;

public final class PlaybackCallback implements
        ListenerSet.Event {

    @Override
    public final void invoke(Object obj) {
        ((Target) obj).onSpeedChanged();
    }

    public PlaybackCallback(Target.Factory factory, float f) {
    }
}
