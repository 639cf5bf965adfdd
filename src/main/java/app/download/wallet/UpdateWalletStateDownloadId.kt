/*
 * Looks up the wallet entry for a download id in the database on the IO dispatcher. Each result
 * goes to DownloadIdStateCollector, which posts it to the store with the given status. A lookup
 * failure is only printed: collection ends and the store gets no update.
 */
package app.download.wallet

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.wallet.local.ItemStatus
import app.wallet2.FetchWalletByDownloadIdCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch

suspend fun updateWalletStateDownloadId(
	downloadId: Long,
	store: DownloadedArticleStore,
	walletState: ItemStatus,
) {
	runWithDispatcher(Dispatchers.IO) { deps ->
		println("Updating Article Status........")
		ServiceLocator
			.appComponent.run {
				FetchWalletByDownloadIdCase(
					ServiceLocator.provideDatabase(
						deps.application,
						deps.session,
						deps.config
					)
				).let { dbCase ->
					dbCase(downloadId)
						.catch { exception -> println("exception --> $exception") }
						.collect(DownloadIdStateCollector(store, walletState))
				}
			}
	}
}
