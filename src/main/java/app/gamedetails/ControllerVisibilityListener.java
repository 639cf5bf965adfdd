/*
 * Copies the player controller's visibility into a Compose state so the UI can react when the
 * playback controls are hidden.
 */
package app.gamedetails;

import android.view.View;

import androidx.compose.runtime.MutableState;

public final class ControllerVisibilityListener implements com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener {
    public final MutableState controlsHidden;

    public ControllerVisibilityListener(MutableState mutableState) {
        this.controlsHidden = mutableState;
    }

    @Override
    public final void onVisibilityChanged(int i) {
        // Only GONE counts as hidden; VISIBLE and INVISIBLE both store false.
        this.controlsHidden.setValue(Boolean.valueOf(i == View.GONE));
    }
}
