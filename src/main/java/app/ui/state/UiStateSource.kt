package app.ui.state

import flow.UiStateFlow
import kotlinx.coroutines.flow.Flow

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
}
