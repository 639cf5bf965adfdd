/*
 * Handles the download-complete broadcast by asking DownloadManager whether that download
 * succeeded, then calls the success or the failure listener with the download id. The listeners
 * are null until setListeners stores them, and a null listener is simply not called.
 */
package com.evtetra.mca.receivers

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import app.download.state.DownloadManagerHelper

class DownloadReceivers : BroadcastReceiver() {

    private var onSuccess: ((Long) -> Unit)? = null
    private var onFailure: ((Long) -> Unit)? = null


    override fun onReceive(context: Context?, intent: Intent?) {
        val action: String? = intent?.action
        // A missing intent or missing extras gives id 0. If no successful download has that id,
        // the failure listener runs.
        val downloadId = intent?.extras?.getLong(DownloadManager.EXTRA_DOWNLOAD_ID) ?: 0L

        val downloadManagerHelper = context?.let { DownloadManagerHelper(it) }
        if (action != null && action == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {
            val cancel = onFailure
            val accept = onSuccess
            // The query keeps only rows that have this id and the successful status, so any row
            // means success. A null context or manager makes the result false, which routes to the
            // failure listener.
            val successful = downloadManagerHelper?.downloadManager?.run {
                val query = DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL)
                query.setFilterById(downloadId)
                val cursor = query(query)
                val value = cursor.count > 0
                cursor.close()
                value
            } == true

            if (successful) {
                accept?.invoke(downloadId)
            } else {
                cancel?.invoke(downloadId)
            }
        }
    }

    /**
     * The arguments come in the order success, then failure.
     */
    fun setListeners(accept: ((Long) -> Unit)?, cancel: ((Long) -> Unit)?) {
        this.onFailure = cancel
        this.onSuccess = accept
    }
}
