package app.gamedetails;

import androidx.compose.runtime.MutableState;

public final class ControllerVisibilityListener implements com.google.android.exoplayer2.ui.StyledPlayerView.ControllerVisibilityListener {
    public final MutableState $controllerVisible$delegate;

    public ControllerVisibilityListener(MutableState mutableState) {
        this.$controllerVisible$delegate = mutableState;
    }

    /**
     * The state is true only for GONE; every other visibility value stores false.
     */
    @Override
    public final void onVisibilityChanged(int i) {
        // 8 is View.GONE
        this.$controllerVisible$delegate.setValue(Boolean.valueOf(i == 8));
    }
}
