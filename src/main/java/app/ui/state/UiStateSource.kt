package app.ui.state

import flow.UiStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * Exposes one flow per UI state, plus a keyed resource fetch.
 */
interface UiStateSource {
    fun loadingFlow(): UiStateFlow

    fun errorFlow(): UiStateFlow

    fun contentFlow(): UiStateFlow

    fun emptyFlow(): UiStateFlow

    fun retryFlow(): UiStateFlow

    fun fetchResource(
        key: String,
        initialReload: String,
    ): Flow<Boolean>

    fun refreshFlow(): UiStateFlow

    fun cancelFlow(): UiStateFlow

    /** Whether the article [id] of [contentType] is a favourite, as it changes. */
    fun favoriteStatus(id: String, contentType: String): Flow<Boolean> = fetchResource(id, contentType)
}

/** Whether the article [id] of [contentType] is among the user's favourites now; false without a source, id or type. */
suspend fun UiStateSource?.isFavorite(id: String?, contentType: String?): Boolean =
    if (id == null || contentType == null) false
    else this?.fetchResource(id, contentType)?.firstOrNull() ?: false
