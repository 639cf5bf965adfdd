package com.evtetra.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

/**
 * True values are ignored. Collection runs until the first false or until the scope ends.
 */
suspend fun checkWalletStateCoroutine(viewModel: MainViewModel, walletRequest: MainViewModel.CheckWalletStateData, coroutineScope: CoroutineScope) {
    val walletState = viewModel.userWalletManager.walletState(walletRequest.articleId, walletRequest.contentType)
    walletState.collect { hasWallet ->
        // Without a wallet the pending intent is dispatched and the check stops
        if (!hasWallet) {
            viewModel.dispatch(walletRequest.intent)
            // coroutineContext.job throws if the scope has no Job. Cancelling the job also stops
            // the collect above.
            coroutineScope.coroutineContext.job.cancel(null)
        }
    }
}
