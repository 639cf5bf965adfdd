package app.buttons

import app.analytics.AppUtils
import app.gamedetails.mediaState
import com.google.android.exoplayer2.ExoPlayer

/**
 * The hero video's mute button: switches the sound through [onToggle], then reports the video's
 * state for the page "[title] Page" and [contentName].
 */
class MuteToggleAction(
    private val onToggle: () -> Unit,
    private val title: String?,
    private val contentName: String?,
    private val player: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        onToggle()
        AppUtils.dispatchEvent(
            AppUtils.publicationsProvider().trackArticleShare("$title Page", contentName, player.mediaState(), null)
        )
    }
}
