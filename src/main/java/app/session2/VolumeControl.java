/*
 * VolumeProviderCompat that forwards volume requests to a player on the given handler's thread,
 * running them inline when already on it.
 */
package app.session2;

import android.os.Handler;

public final class VolumeControl extends androidx.media.VolumeProviderCompat {
    public final androidx.media3.common.ForwardingPlayer player;
    public final Handler handler;

    public VolumeControl(androidx.media3.common.ForwardingPlayer serviceConnectionHolder, int i, int i2, int i3, Handler handler) {
        super(i, i2, i3, null);
        this.player = serviceConnectionHolder;
        this.handler = handler;
    }

    @Override
    public final void onAdjustVolume(int i) {
        // The adjustment value goes unchanged to VolumeChangedRunnable.
        androidx.media3.common.util.Util.postOrRun(this.handler, new VolumeChangedRunnable(this, i));
    }

    @Override
    public final void onSetVolumeTo(int i) {
        // DeferredAction with action 0 sets the absolute device volume, subject to its command
        // check.
        androidx.media3.common.util.Util.postOrRun(this.handler, new DeferredAction(i, 0, this));
    }
}
