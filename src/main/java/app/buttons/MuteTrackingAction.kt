/*
 * Wraps a click callback so that each click also dispatches an analytics event for the title's
 * page, labeled as mute or unmute.
 */
package app.buttons

import app.analytics.AppUtils
import com.google.android.exoplayer2.ExoPlayer

class MuteTrackingAction(
    private val onClick: () -> Unit,
    private val title: String,
    private val label: String,
    private val player: ExoPlayer
) : () -> Unit {
    override fun invoke() {
        onClick()
        // The volume is read after onClick returns, and any nonzero volume is reported as "mute".
        AppUtils.dispatchEvent(
            AppUtils.getPublicationsProvider().buildEvent(
                title + " Page",
                label, if (player.volume != 0f) "mute" else "Unmute", null
            )
        )
    }
}
