package app.session2;

import android.media.AudioManager;

import androidx.media3.common.ForwardingPlayer;
import androidx.media3.common.Player;

/**
 * One volume adjustment from VolumeControl.onAdjustVolume: direction is an AudioManager ADJUST_*
 * value, applied to the session's player.
 */
public final class VolumeChangedRunnable implements Runnable {
    public final VolumeControl volumeControl;
    public final int direction;

    public VolumeChangedRunnable(VolumeControl volumeControl, int direction) {
        this.volumeControl = volumeControl;
        this.direction = direction;
    }

    @Override
    public final void run() {
        ForwardingPlayer player = this.volumeControl.player;
        // As with a set-volume request, an adjustment the player can't take is dropped.
        if (!player.isCommandAvailable(Player.COMMAND_ADJUST_DEVICE_VOLUME)) {
            return;
        }
        switch (this.direction) {
            case AudioManager.ADJUST_RAISE:
                player.increaseDeviceVolume();
                return;
            case AudioManager.ADJUST_LOWER:
                player.decreaseDeviceVolume();
                return;
            case AudioManager.ADJUST_MUTE:
                player.setDeviceMuted(true);
                return;
            case AudioManager.ADJUST_UNMUTE:
                player.setDeviceMuted(false);
                return;
            case AudioManager.ADJUST_TOGGLE_MUTE:
                player.setDeviceMuted(!player.isDeviceMuted());
                return;
            default:
                return;
        }
    }
}
