package app.favorites2

import appcontainer.application
import appcontainer.config
import appcontainer.session
import app.wallet.local.UserObroTroItem as WalletItemEntity
import app.connector.launchInScope
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.ui.state.KeyedStateSource
import app.wallet2.TrackUserWalletCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

class UserWalletManager(
    private val scope: CoroutineScope
) : KeyedStateSource {

    var walletItems = MutableStateFlow<List<WalletItemEntity>>(emptyList())

    /**
     * Aliases the StateFlow instance present at construction. The collector writes value rather
     * than reassigning, so both names see the same updates.
     */
    private var walletItemsFlow: MutableStateFlow<List<WalletItemEntity>> = walletItems

    init {
        scope.launchInScope {
            TrackUserWalletCase(
                ServiceLocator.provideDatabase(
                    ConnectorHolder.connector.application,
                    ConnectorHolder.connector.session,
                    ConnectorHolder.connector.config
                )
            ).invoke()
                .collect(WalletItemsCollector(this@UserWalletManager))
        }
    }

    /**
     * This is a cold flow. Every collector gets the article's wallet item, null while it is not in
     * the wallet, for the current wallet and again on every change of it.
     */
    override fun fetchWithKey(articleId: String, contentType: String): Flow<WalletItemEntity?> = flow {
        fetchWalletItem(this@UserWalletManager, articleId, contentType)
    }

    /**
     * Whether the article is in the user's wallet: emitted for the current wallet and again on
     * every change of it.
     */
    fun walletState(articleId: String, contentType: String): Flow<Boolean> = flow {
        isArticlePurchased(this@UserWalletManager, articleId, contentType)
    }
}
