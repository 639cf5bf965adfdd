/*
 * Marks an item as installable. A non-null id dispatches DownloadingStatusChanged with
 * ItemStatus.Installable, and a null id is ignored.
 */
package com.evtetra.app

import app.store.Action
import app.wallet.local.ItemStatus

internal class InstallableIdHandler(private val viewModel: MainViewModel) : Function1<Long?, Unit> {
    override fun invoke(id: Long?) {
        if (id != null) {
            viewModel.dispatch(Action.DownloadingStatusChanged(id, ItemStatus.Installable))
        }
    }
}
