package audiobook.ui

import app.ui.state.KeyedStateSource
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.UIStructure
import kotlinx.coroutines.flow.Flow

/** The fragment the list's further pages are fetched from: the structure's own id. */
internal val UIStructure.endpoint: String get() = id

/** The wallet item of the collection [articleId] of [contentType], following its downloads. */
internal fun KeyedStateSource.observeDownload(articleId: String, contentType: String): Flow<UserObroTroItem?> =
    fetchWithKey(articleId, contentType)
