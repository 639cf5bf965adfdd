/*
 * Works as a completion callback that takes a success flag. It first reports the item's new
 * download status to the view model, then deletes the item's APK from the app's external files
 * directory. The item must be an ArticleEntry, because the cast throws for any other
 * PendingMessage.
 */
package com.evtetra.app

import app.store.Action
import messages.PendingMessage
import app.wallet.local.ItemStatus
import unnamed.ArticleEntry
import java.io.File

class DeleteDownloadedApkAction(
    private val item: PendingMessage,
    private val activity: MainActivity,
    private val viewModel: MainViewModel
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        with(item as ArticleEntry) {
            this.timestamp?.let {
                // For example, success true gives Playable and false gives Downloadable. No status
                // is sent when timestamp is null.
                viewModel.dispatch(
                    Action.DownloadingStatusChanged(
                        it.toLong(),
                        if (success) ItemStatus.Playable else ItemStatus.Downloadable
                    )
                )
            }
            // The file is deleted whether or not success is true, and a missing file is skipped.
            val fdelete = File(
                "${activity.getExternalFilesDir(null)?.absolutePath}", "/$key.apk"
            )
            if (fdelete.exists()) {
                if (fdelete.delete()) {
                    println("file Deleted :" + fdelete.path)
                } else {
                    println("file not Deleted :" + fdelete.path)
                }
            }
        }
    }
}
