/*
 * Dispatches a Start intent carrying documentUrl and a target path. For an app name X, the path is
 * /Data Protection/X_DataProtection.pdf.
 */
package app.dataprotection

import android.content.Context
import app.download.contract.DownloadIntent as DownloadEvent
import app.download.state.DownloadViewModel
import ro.orange.games.R

suspend fun PdfDownloadCoroutine(
    downloader: DownloadViewModel,
    context: Context,
    documentUrl: String
) {
    downloader.dispatch(
        DownloadEvent.Start(
            null,
            "/Data Protection/" + context.getString(
                R.string.app_name
            ) + "_DataProtection.pdf", documentUrl
        )
    )
}
