/*
 * Holds the article details screen state as one data class of read-only fields, so a change means
 * building a copy. Its defaults describe a loading screen: an empty game article, no artworks,
 * muted audio and no fullscreen.
 */
package app.articledetails

import com.evtetra.business.content.models.ArtWorkData
import com.evtetra.business.content.models.Article
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.PaymentOptions
import app.wallet.local.UserObroTroItem
import structure.Structure

data class ArticleDetailsState(
    val isLoading: Boolean = true,
    val articleDetails: Article = Article("", contentType = ContentType.Game),
    val artworks: List<ArtWorkData> = emptyList(),
    val videoThumbnails: Map<ArtWorkData, String> = emptyMap(),
    val playbackProgress: Map<ArtWorkData, Long?> = emptyMap(),
    val currentlyPlayingIndex: Int? = null,
    val muted: Boolean = true,
    val isFullScreen: Boolean = false,
    val substructures: List<Structure> = emptyList(),
    val articlePaymentOption: PaymentOptions? = null,
    val isAuthenticated: Boolean = false,
    val relatedArticles: Structure? = null,
    @JvmField
    val walletItem: UserObroTroItem? = null
) {
    /** The index of the artwork playing, as the player panel names it. */
    val selectedIndex: Int? get() = currentlyPlayingIndex

    /** True while one of the artworks plays. */
    val isPlaying: Boolean get() = currentlyPlayingIndex != null
}
