/*
 * Defines the closed set of commands for the article details screen. Singleton objects such as
 * Load, Start or Refresh carry no data. Data classes carry what a handler needs, such as a video
 * index with a position, an authentication flag, a rating score or a wallet item. Because the
 * class is sealed, a when over ArticleCommand can list every case without an else branch.
 */
package app.articledetails

import app.wallet.local.UserObroTroItem

sealed class ArticleCommand {
    object Load : ArticleCommand()
    /**
     * gameId is typed Any, so any value fits here and no type check happens at this point; the
     * autoplay flag travels with the request.
     */
    data class GetGameDetails(
        val gameId: Any,
        val structureName: String,
        val autoPlayVideoEnabled: Boolean
    ) :
        ArticleCommand()

    object Start : ArticleCommand()
    /**
     * Both video commands pair an artwork index with a Long position, but HandleVideoPaused names
     * that field position rather than playbackPosition.
     */
    data class HandleVideoClicked(val videoIndex: Int, val playbackPosition: Long) : ArticleCommand()
    object Stop : ArticleCommand()
    object Open : ArticleCommand()
    object Refresh : ArticleCommand()
    data class HandleVideoPaused(val videoIndex: Int, val position: Long) : ArticleCommand()
    data class UpdateAuthenticationState(val isAuthenticated: Boolean) : ArticleCommand()
    data class InvalidateButtonState(val isAuthenticated: Boolean) : ArticleCommand()
    data class SubmitUserRating(val score: Int) : ArticleCommand()
    data class UpdateWalletArticle(val walletItem: UserObroTroItem, val updateState: Boolean) : ArticleCommand()
    data class UpdateWalletArticleId(val walletItemId: Long) : ArticleCommand()
    /**
     * Unlike UpdateWalletArticleId, the id here is nullable, so a handler must cope with null.
     */
    data class InstallArticle(val walletItemId: Long?) : ArticleCommand()
    data class DownloadableArticleDeliveryUrl(val deliveryUrl: String) : ArticleCommand()
    data class ArticleDownloadFailed(val walletItem: UserObroTroItem) : ArticleCommand()
    data class UpdateArticleData(val articleData: Any) : ArticleCommand()
    /**
     * Changes the carousel's playback bookkeeping; update is applied to the store's current
     * NonRenderingState.
     */
    data class UpdateNonRenderingState(val update: NonRenderingState.() -> NonRenderingState) : ArticleCommand()
}
