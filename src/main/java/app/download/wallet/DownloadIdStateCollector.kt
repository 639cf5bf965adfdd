/*
 * Collects wallet items and forwards each one, restamped with a fixed status, to the store's
 * update channel.
 */
package app.download.wallet

import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.flow.FlowCollector

class DownloadIdStateCollector(
	private val store: DownloadedArticleStore,
	private val walletState: ItemStatus,
) : FlowCollector<UserObroTroItem?> {

	override suspend fun emit(value: UserObroTroItem?) {
		// A null item stays null, and tryEmit never suspends.
		store.updateChannel.tryEmit(WalletState.UpdateArticleState(value?.copy(status = walletState.value)))
	}
}
