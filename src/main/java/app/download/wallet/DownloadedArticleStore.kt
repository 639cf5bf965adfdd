/*
 * Publishes wallet state updates for downloaded articles through one shared flow, running lookups,
 * status updates and error handling on the IO dispatcher. updateWalletStateByArticle collects the
 * wallet flow for an article and posts each item, restamped with the requested status, to
 * updateChannel. Failures go through emitError to permission handling.
 */
package app.download.wallet

import appcontainer.session
import appcontainer.config
import appcontainer.application
import app.connector.runWithDispatcher
import app.di.ServiceLocator
import app.state.InternalStore
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch

class DownloadedArticleStore {
	/**
	 * There is no replay and only one buffer slot that drops the oldest entry. So tryEmit always
	 * succeeds, but a slow subscriber sees only the newest update and a late one sees none.
	 */
	val updateChannel = MutableSharedFlow<Any?>(
		replay = 0,
		extraBufferCapacity = 1,
		onBufferOverflow = BufferOverflow.DROP_OLDEST,
	)

	suspend fun emitWalletState(it: UserObroTroItem?) {
		// A null item posts nothing.
		runWithDispatcher(Dispatchers.IO) { deps -> if (it != null) updateWalletState(deps, it, this@DownloadedArticleStore) }
	}

	suspend fun updateWalletStateByArticle(
		gameId: String,
		contentType: String,
		walletState: ItemStatus
	) {
		runWithDispatcher(Dispatchers.IO) { deps ->
			println("Updating Article Status........")
			// Taken before collection starts so that the catch block can hand it to emitError.
			val sessionState = ServiceLocator.provideSessionState(this)
			ServiceLocator
				.provideTokenStore(deps.application, deps.session, deps.config)
				.walletFlow(
					articleId = gameId,
					contentType = contentType,
				)
				.catch { exception ->
					emitError(
						this@DownloadedArticleStore,
						exception,
						sessionState,
					) {
					}

					println("exception --> $exception")
				}
				.collect {
					// This restamps items the same way DownloadIdStateCollector does.
					updateChannel.tryEmit(WalletState.UpdateArticleState(it?.copy(status = walletState.value)))
				}
		}
	}

	/** Hands [exception] to the permission handling, as [Companion.emitError] does for this store. */
	suspend fun emitError(exception: Throwable, internalStore: InternalStore, callback: () -> Unit) =
		emitError(this, exception, internalStore, callback)

	companion object {

		suspend fun emitError(
			downloader: DownloadedArticleStore,
			exception: Throwable,
			internalStore: InternalStore,
			callback: () -> Unit
		) {
			runWithDispatcher(Dispatchers.IO) { deps -> handlePermissionException(deps, exception, internalStore, callback) }
		}

		// Returns the result of looking up the article for download id [id] on the IO dispatcher.
		suspend fun sleepFor(id: Long) =
			runWithDispatcher(Dispatchers.IO) { deps -> getArticleByDownloadId(deps, id) }
	}
}
