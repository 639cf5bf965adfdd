/*
 * Kind 0 signals a mode switch to a Target; kind 1 delivers the VideoSize in argument and then a
 * size report to the same Target; any other kind reports to a StatsListener.
 */
package app.callbacks;

import app.listeners.StatsListener;
import app.media.VideoSize;
import app.playerutil.ListenerList;
import app.util.ListenerSet;

public final class SwitchCallback implements
        ListenerSet.Event,
        ListenerList.Event {

    public final int kind;

    public final Object owner;

    public final Object argument;

    public SwitchCallback(Object obj, int i, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        switch (i) {
            case 0:
                ((Target) obj).onModeSwitched();
                return;
            case 1:
                // argument must be a VideoSize when kind is 1, or the cast throws; the size call
                // always comes before the report call.
                VideoSize videoSize = (VideoSize) this.argument;
                Target target = (Target) obj;
                target.onSizeChanged(videoSize);
                int width = videoSize.width;
                target.onSizeReported();
                return;
            default:
                ((StatsListener) obj).onSwitchReported();
                return;
        }
    }
}
