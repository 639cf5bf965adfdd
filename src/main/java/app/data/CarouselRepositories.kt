package app.data

import app.subscription.updateDownloadState
import app.ui.state.KeyedStateSource
import app.ui.state.UiStateSource
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.flow.first

/** The user's favourites as the hero carousel reads them; absent outside the main screen. */
typealias FavoritesRepository = UiStateSource?

/** The user's wallet as the hero carousel reads it; absent outside the main screen. */
typealias WalletRepository = KeyedStateSource?

/** Whether the article is among the user's favourites now; false without a favourites source. */
suspend fun FavoritesRepository.isFavorite(articleId: String, contentType: String): Boolean =
    this?.fetchResource(articleId, contentType)?.first() ?: false

/**
 * The article's wallet item now, null while it is not in the wallet, with its download state
 * checked against the article's file.
 */
suspend fun WalletRepository.findItem(articleId: String, contentType: String, article: ArticleModel): UserObroTroItem? =
    this?.fetchWithKey(articleId, contentType)?.first()?.also { it.updateDownloadState(article) }
