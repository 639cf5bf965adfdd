/*
 * Runnable that applies a stored integer later: action 0 sets the device volume on a
 * VolumeControl's player, and other actions scroll a RecyclerView.
 */
package app.session2;

import androidx.recyclerview.widget.RecyclerView;

public final class DeferredAction implements Runnable {
    public final int action;
    public final Object target;
    public final int value;

    public DeferredAction(int i, int i2, Object obj) {
        // The constructor takes the value first and the action second, so new DeferredAction(7, 0,
        // control) sets volume 7.
        this.action = i2;
        this.target = obj;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                VolumeControl volumeControl = (VolumeControl) this.target;
                int i = this.value;
                androidx.media3.common.ForwardingPlayer serviceConnectionHolder = volumeControl.player;
                // Without command 25 available, the request is dropped with no effect.
                if (!serviceConnectionHolder.isCommandAvailable(25)) {
                    break;
                }
                serviceConnectionHolder.setDeviceVolume(i);
                return;
            default:
                RecyclerView recyclerView = (RecyclerView) this.target;
                int i2 = this.value;
                // A null target throws here before any scrolling.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "$recyclerView");
                // Any non-zero action passes the stored value to scrollToPosition.
                recyclerView.scrollToPosition(i2);
                return;
        }
    }
}
