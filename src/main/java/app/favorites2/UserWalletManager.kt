package app.favorites2

import app.connector.launchInScope
import app.core.ConnectorHolder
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

    var walletItems = MutableStateFlow<List<WalletItemEntity?>>(emptyList())

    /**
     * Aliases the StateFlow instance present at construction. The collector writes value rather
     * than reassigning, so both names see the same updates.
     */
    private var walletItemsFlow: MutableStateFlow<List<WalletItemEntity?>> = walletItems

    init {
        scope.launchInScope {
            TrackUserWalletCase(
                ServiceLocator.provideDatabase(
                    ConnectorHolder.connector.application,
                    ConnectorHolder.connector.driverFactory,
                    ConnectorHolder.connector.projectDetails
                )
            ).invoke()
                .collect(WalletItemsCollector(this@UserWalletManager))
        }
    }

    /**
     * This is a cold flow. Every collector first gets Loading, then the single result of
     * fetchWalletItemLambda.
     */
    override fun fetchWithKey(articleId: String, contentType: String): Flow<StateData<String?>> = flow {
        emit(StateData(Status.Loading, null, null))
        emit(
            fetchWalletItemLambda(
                walletItemsFlow,
                articleId,
                contentType
            )
        )
    }
}
