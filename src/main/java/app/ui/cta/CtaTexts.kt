package app.ui.cta

import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/**
 * The label of a games hero's main button: in preview mode, or without any entitlement, it
 * invites to subscribe; else an online or cloud game, or an installed one, plays; a game being
 * downloaded shows that; any other game downloads.
 */
fun getCtaTextRes(
    article: ArticleModel,
    isPreviewMode: Boolean,
    entitlements: List<Long>,
    isInstalled: Boolean,
    isDownloading: Boolean,
    @Suppress("UNUSED_PARAMETER") progress: Int?
): Int = when {
    isPreviewMode || entitlements.isEmpty() -> R.string.subscribeNow
    article.contentType == "ONLINE_GAME" || article.contentType == "CLOUD_GAME" || isInstalled -> R.string.play
    isDownloading -> R.string.downloadingLabel
    else -> R.string.downloadLabel
}
