/*
 * Lists the screen's one-off events: a submitted rating, download and playback requests, and
 * close, retry, cancel, dismiss and network-error signals.
 */
package app.articledetails

import app.wallet.local.UserObroTroItem

sealed class ArticleEvent {
    object Idle : ArticleEvent() {
        const val ZERO = 0
    }

    data class RatingSubmitted(val score: Int) : ArticleEvent()
    object Close : ArticleEvent()
    object Retry : ArticleEvent()
    /**
     * Carries only the URL string, while PlayDownloadableArticle carries the whole wallet item.
     */
    data class DownloadArticle(val articleUrl: String) : ArticleEvent()
    data class PlayDownloadableArticle(val walletItem: UserObroTroItem) : ArticleEvent()
    object Cancel : ArticleEvent()
    object Dismiss : ArticleEvent()
    /** The game's details could not be fetched. */
    object NetworkError : ArticleEvent()
}
