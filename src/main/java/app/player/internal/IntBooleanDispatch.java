/*
 * Listener event that reports a device volume change to a media3 player listener, passing the
 * stored volume index and flag through unchanged.
 */
package app.player.internal;

public final class IntBooleanDispatch implements androidx.media3.common.util.ListenerSet.Event {
    public final int index;
    public final boolean flag;

    @Override
    public final void invoke(Object listener) {
        int index = this.index;
        boolean flag = this.flag;
        ((androidx.media3.common.Player.Listener) listener).onDeviceVolumeChanged(index, flag);
    }

    public IntBooleanDispatch(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

}
