package app.download.contract

import app.wallet.local.UserObroTroItem

sealed class DownloadEffect {
    /** The archive at [path] is to be unpacked for the wallet [item] of content [type]. */
    data class Unzip(val path: String, val item: UserObroTroItem?, val type: String?) : DownloadEffect()
}
