/*
 * Four download states: idle, an active download with its id, cancelled, completed.
 */
package app.articledetails

sealed class DownloadState {
    object Idle : DownloadState()
    data class Downloading(val downloadId: Long) : DownloadState()
    object Cancelled : DownloadState()
    object Completed : DownloadState()
}
