/*
 * Combines a mute-button click with analytics reporting.
 */
package app.games.ui

import app.analytics.AppUtils
import com.google.android.exoplayer2.ExoPlayer
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * Runs the click handler, then reports a "mute" or "Unmute" event for the article.
 */
class TrackVideoEventAction(
    val onClick: () -> Unit,
    val pageName: String,
    val defaultTitle: String,
    val overrideTitle: String?,
    val article: ArticleModel,
    val player: ExoPlayer,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
        // The track id reads the volume after the handler has run: volume 0 gives "Unmute" and any
        // other volume gives "mute". A pageName of the text "null" falls back to defaultTitle;
        // otherwise "Home" becomes "Home Page".
        AppUtils.getPublicationsProvider().trackArticleShare(
            pageLabel = if (pageName != "null") pageName + " Page" else defaultTitle,
            articleTitle = overrideTitle ?: article.title,
            trackId = player.volume.takeIf { it == 0f }?.let { "Unmute" } ?: "mute",
            article = article,
        ).let { AppUtils.dispatchEvent(it) }
    }
}
