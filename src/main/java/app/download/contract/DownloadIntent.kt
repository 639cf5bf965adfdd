package app.download.contract

import app.wallet.local.UserObroTroItem

/**
 * Start asks for a file to be downloaded; the others report how a running download goes.
 */
sealed class DownloadIntent {
    data class Start(val item: UserObroTroItem?, val path: String, val url: String) : DownloadIntent()
    data class Downloading(val downloadId: Long) : DownloadIntent()
    data class Paused(val downloadId: Long) : DownloadIntent()
    data class Completed(val downloadId: Long) : DownloadIntent()
    data class Failed(val downloadId: Long) : DownloadIntent()
}
