package app.util

import app.ui.state.KeyedStateSource
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * The wallet item of this article as [wallet] has it, following its download state; nothing
 * without a wallet.
 */
fun ArticleModel.downloadStateFlow(wallet: KeyedStateSource?): Flow<UserObroTroItem?> =
    wallet?.fetchWithKey(id ?: "", contentType ?: "") ?: emptyFlow()
