package app.ui.state

import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

interface KeyedStateSource {
    /**
     * Fetches state for a key on behalf of the given user.
     */
    fun fetchWithKey(
        key: String,
        user: String,
    ): Flow<UserObroTroItem?>

    /** The wallet item of an article ([articleId], [contentType]), under the names the lists use. */
    fun observe(articleId: String, contentType: String): Flow<UserObroTroItem?> = fetchWithKey(articleId, contentType)

    fun observeItem(articleId: String, contentType: String): Flow<UserObroTroItem?> = fetchWithKey(articleId, contentType)
}

/**
 * The wallet's record of the article [id] of [contentType] (its download state), or null when the
 * user doesn't own it, an id or type is missing, or there is no source.
 */
suspend fun KeyedStateSource?.findDownload(
    id: String?,
    contentType: String?,
    @Suppress("UNUSED_PARAMETER") article: evtetra.artifact.rendering.ui.model.ArticleModel?
): UserObroTroItem? {
    if (this == null || id == null || contentType.isNullOrEmpty()) return null
    return fetchWithKey(id, contentType).firstOrNull()
}
