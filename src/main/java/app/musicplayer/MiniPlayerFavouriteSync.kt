package app.musicplayer

import androidx.compose.runtime.MutableState
import app.ui.state.KeyedStateSource
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel

/**
 * Side effect coroutine run when the mini player track changes
 * Fetches the resource and collects its flow states
 */
internal suspend fun miniPlayerFavouriteSync(
    musicRepository: KeyedStateSource?,
    article: ArticleModel,
    mainItem: MutableState<UserObroTroItem?>
) {
    // This suspends until the keyed flow completes. A null repository returns at once, and missing
    // keys become empty strings.
    musicRepository?.fetchWithKey(article.id ?: "", article.contentType ?: "")?.collect(
        MiniPlayerFavouriteCollector(mainItem, article)
    )
}
