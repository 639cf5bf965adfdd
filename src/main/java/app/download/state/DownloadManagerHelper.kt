package app.download.state

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.subscription.ArticleFileHelper
import com.evtetra.business.content.models.ContentType

/**
 * Wraps the system DownloadManager: it chooses where each download goes and polls its progress.
 */
class DownloadManagerHelper(val context: Context) {
    @JvmField
    var downloadManager: DownloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * Enum class for different downloadable file types.
     * Each type is associated with a specific file extension.
     */
    enum class DownloadFileType(val value: String) {
        MP3_AUDIO("mp3"),
        MP4_VIDEO("mp4"),
        ZIP_FILE("zip"),
        APK_FILE("apk"),
        PDF_FILE("pdf")
    }

    /**
     * Adds a new download task to the download queue.
     * @param url The URL of the file to be downloaded.
     * @param name The name to be given to the downloaded file.
     * @param type Type of the content
     * @param callback Notified with the ID of the new download task.
     */
    fun enqueueDownload(url: String, name: String, type: String, callback: (Long, DownloadViewModel.DownloadStatus) -> Unit) {
        // Worked example: an "apk", "zip" or unmatched "" extension leaves externalDirectory null,
        // so the file goes to the app-specific external files dir.
        var externalDirectory: String? = null
        var notificationVisibility = DownloadManager.Request.VISIBILITY_HIDDEN
        var downloadId: Long? = null
        val typeExtension = resolveFileExtension(url)

        if (typeExtension != null) {
            when (typeExtension) {
                // Audiobook chapters go to the directory named by ArticleFileHelper. Other mp3
                // files go to Music.
                DownloadFileType.MP3_AUDIO.value -> externalDirectory = if (type == ContentType.AudiobookChapter.value) {
                    ArticleFileHelper.getMediaDirectoryName()
                } else {
                    Environment.DIRECTORY_MUSIC
                }
                DownloadFileType.MP4_VIDEO.value -> externalDirectory = Environment.DIRECTORY_MOVIES
                DownloadFileType.PDF_FILE.value ->  {
                    // Only PDFs show a completion notification. Every other type keeps
                    // VISIBILITY_HIDDEN.
                    notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                    externalDirectory = Environment.DIRECTORY_DOWNLOADS
                }
                else -> externalDirectory = null
            }

            downloadId = if (externalDirectory != null) {
                downloadManager.enqueue(DownloadManager.Request(Uri.parse(url)).apply {
                    setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    setNotificationVisibility(notificationVisibility)
                    setDestinationInExternalPublicDir(externalDirectory, name)
                })
            } else {
                downloadManager.enqueue(DownloadManager.Request(Uri.parse(url)).apply {
                    setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                    setNotificationVisibility(notificationVisibility)
                    setDestinationInExternalFilesDir(context, null, name)
                })
            }
            // RUNNING is reported as soon as the download is enqueued, before the first poll.
            callback(downloadId!!, DownloadViewModel.DownloadStatus.RUNNING)
        }
    }

    /**
     * Monitors the download progress of a given download task.
     * @param downloadId The ID of the download task to monitor.
     * @param callback Callback to be called with the ID, status, and progress of the download.
     */
    fun monitorDownloadProgress(
        downloadId: Long,
        callback: (Long, DownloadViewModel.DownloadStatus, Int) -> Unit
    ) {
        // The first poll runs at once on the main looper. It then repeats every 500 ms until the
        // download is SUCCESSFUL or FAILED. Paused, pending and unknown statuses keep it polling.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor: Cursor = downloadManager.query(query)

                // No row for this id, for example after the download was removed, is reported as
                // FAILED and ends polling.
                if (!cursor.moveToFirst()) {
                    cursor.close()
                    callback(downloadId, DownloadViewModel.DownloadStatus.FAILED, 0)
                    return
                }

                val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                val reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                // A missing status column ends polling without calling the callback.
                if (statusIndex == -1) {
                    cursor.close()
                    return
                }

                val status = cursor.getInt(statusIndex)
                val isDownloadComplete = when (status) {
                    DownloadManager.STATUS_PAUSED -> {
                        callback(
                            downloadId,
                            DownloadViewModel.DownloadStatus.PAUSED,
                            getDownloadProgress(cursor)
                        )
                        false
                    }
                    DownloadManager.STATUS_PENDING -> {
                        // A pending download is reported as RUNNING with 0 progress.
                        callback(downloadId, DownloadViewModel.DownloadStatus.RUNNING, 0)
                        false
                    }
                    DownloadManager.STATUS_RUNNING -> {
                        callback(
                            downloadId,
                            DownloadViewModel.DownloadStatus.RUNNING,
                            getDownloadProgress(cursor)
                        )
                        false
                    }
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        callback(downloadId, DownloadViewModel.DownloadStatus.COMPLETED, 100)
                        true
                    }
                    DownloadManager.STATUS_FAILED -> {
                        callback(downloadId, DownloadViewModel.DownloadStatus.FAILED, 0)
                        true
                    }
                    else -> false
                }

                cursor.close()

                if (isDownloadComplete) {
                    handler.removeCallbacks(this)
                } else {
                    handler.postDelayed(this, 500) // Poll every 500ms
                }
            }
        }, 0)
    }

    /**
     * Returns the download progress from a Cursor.
     * @param cursor The Cursor containing download information.
     * @return The download progress as a percentage.
     */
    private fun getDownloadProgress(cursor: Cursor): Int {
        // The progress is 0 while the total size is unknown or not positive. The code multiplies
        // before dividing so integer division does not round to 0. Example: 2,500,000 of
        // 10,000,000 bytes gives 25.
        val totalSize = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
        if (totalSize > 0) {
            val downloadedBytes = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
            return (downloadedBytes * 100 / totalSize).toInt()
        }
        return 0
    }

    companion object {
        /**
         * Resolves the file extension of a given URL.
         * @param url The URL to resolve the file extension from.
         * @return The resolved file extension, or an empty string if it cannot be resolved.
         */
        fun resolveFileExtension(url: String?): String? {
            // Returns "" instead of null when nothing matches.
            var extension: String? = ""

            // For valid URLs, MimeTypeMap's extension wins. Non-URLs or an empty result fall back
            // to the suffix checks below, which compare case-sensitively.
            if (isWebUrl(url)) {
                MimeTypeMap.getFileExtensionFromUrl(url).also { ext ->
                    if (ext.isNotEmpty()) {
                        return ext
                    }
                }
            }

            when {
                url?.endsWith(".zip") == true -> extension = DownloadFileType.ZIP_FILE.value
                url?.endsWith(".mp3") == true -> extension = DownloadFileType.MP3_AUDIO.value
                url?.endsWith(".mp4") == true -> extension = DownloadFileType.MP4_VIDEO.value
                url?.endsWith(".apk") == true -> extension = DownloadFileType.APK_FILE.value
                url?.endsWith(".pdf") == true -> extension = DownloadFileType.PDF_FILE.value
            }

            return extension
        }

        /**
         * Checks if a given URL is a web URL.
         * @param url The URL to check.
         * @return True if the URL is a web URL, false otherwise.
         */
        private fun isWebUrl(url: String?): Boolean {
            return URLUtil.isValidUrl(url)
        }
    }
}
