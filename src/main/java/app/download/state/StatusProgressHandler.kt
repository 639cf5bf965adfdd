/*
 * Adapts a progress-only callback to the download monitor's callback shape, dropping the id and
 * status.
 */
package app.download.state

class StatusProgressHandler(private val callback: (Int) -> Unit) : (Long, DownloadViewModel.DownloadStatus, Int) -> Unit {
    override fun invoke(id: Long, _status: DownloadViewModel.DownloadStatus, progress: Int) {
        callback(progress)
    }
}
