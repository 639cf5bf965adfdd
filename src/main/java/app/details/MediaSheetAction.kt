package app.details

import androidx.compose.runtime.MutableState
import app.navigation2.BottomSheetState
import app.pages.PageStructures
import app.ui.action.ArticleAction
import app.ui.action.ArticleLinkAction
import app.ui.action.BackPressAction
import app.ui.action.OpenArticleAction
import app.ui.action.OpenStructureAction
import app.ui.action.PlayWalletItemAction
import app.ui.action.PurchaseArticleAction
import app.ui.action.ShowMessageAction
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJson
import messages.PendingMessage

/** What a tap in the media "more" sheet asks for. */
sealed class MediaSheetAction {
    /** Adds [article] to the favourites, or removes it when [isFavorite] holds; the flag flips. */
    class ToggleFavorite(val article: ArticleModel?, val sheet: BottomSheetState, val isFavorite: MutableState<Boolean>) : MediaSheetAction()

    /** Opens the page of the album given as article JSON. */
    class OpenAlbum(val albumJson: String?, val article: ArticleModel?) : MediaSheetAction()

    /** Opens the page of [artist]. */
    class OpenArtist(val artist: ArticleModel) : MediaSheetAction()

    /** Downloads the owned [item] of [article] (its wallet id is [downloadId]). */
    class Download(val article: ArticleModel?, val item: UserObroTroItem?, val downloadId: String) : MediaSheetAction()

    /** Tells the user [message]. */
    class ShowMessage(val message: String) : MediaSheetAction()

    /** Closes the sheet. */
    object Dismiss : MediaSheetAction()

    /** Shares [article]. */
    class Share(val article: ArticleModel?, val sheet: BottomSheetState) : MediaSheetAction()

    /** Buys [article]. */
    class Purchase(val article: ArticleModel?) : MediaSheetAction()

    /**
     * The message the screen's action handler acts on for this request; null when the request
     * lacks its article.
     */
    fun toMessage(): PendingMessage? = when (this) {
        is ToggleFavorite -> article?.let {
            val wasFavorite = isFavorite.value
            isFavorite.value = !wasFavorite
            if (wasFavorite) ArticleLinkAction(sheet.pageCategory, sheet.eventLabel, it)
            else OpenArticleAction(sheet.pageCategory, sheet.eventLabel, it)
        }
        is OpenAlbum -> albumJson?.let { OpenStructureAction(PageStructures.buildArticleJson(fromJson(it), null)) }
        is OpenArtist -> OpenStructureAction(PageStructures.buildArticleJson(artist, mapOf("artist_id" to artist.id)))
        is Download -> item?.let { PlayWalletItemAction(it, article?.title.orEmpty(), article?.collectionInfo?.articleId) }
        is ShowMessage -> ShowMessageAction(message)
        Dismiss -> BackPressAction()
        is Share -> article?.let { ArticleAction(sheet.pageCategory, it) }
        is Purchase -> article?.let { PurchaseArticleAction(it) }
    }
}
