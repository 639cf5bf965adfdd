/*
 * Turns a nullable id into a status-change action that marks that item Downloadable. A null id
 * dispatches nothing.
 */
package com.evtetra.app

import app.store.Action
import app.wallet.local.ItemStatus

class DownloadRequestHandler(private val mainViewModel: MainViewModel) : Function1<Long?, Unit> {
    override fun invoke(p1: Long?) {
        p1?.let {
            mainViewModel.dispatch(Action.DownloadingStatusChanged(it, ItemStatus.Downloadable))
        }
    }
}
