package app.util

import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/**
 * The label of a media hero's main button: play once the user owns the article (it is in the
 * wallet or among [purchasedIds]), else the credit offer when a credit is left for it, else the
 * purchase of its kind. A subscription alone does not make an article owned.
 */
fun getCtaTextRes(
    article: ArticleModel,
    isSubscribed: Boolean,
    purchasedIds: List<String>,
    hasCredit: Boolean,
    inWallet: Boolean
): Int = when {
    inWallet || article.id in purchasedIds -> R.string.play
    hasCredit -> R.string.purchaseDialogCredit_1
    else -> when (article.contentType) {
        "ALBUM" -> R.string.purchaseAlbum
        "AUDIO_BOOK" -> R.string.purchaseAudiobook
        "PLAYLIST" -> R.string.purchasePlaylist
        else -> R.string.purchaseTrack
    }
}

/** See getCtaTextRes. */
fun ArticleModel.ctaTextRes(isSubscribed: Boolean, purchasedIds: List<String>, hasCredit: Boolean, inWallet: Boolean): Int =
    getCtaTextRes(this, isSubscribed, purchasedIds, hasCredit, inWallet)
