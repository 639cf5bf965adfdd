package app.download.state

import app.subscription.ArticleFileHelper
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.evtetra.business.content.models.ContentType
import java.io.File
import java.util.zip.ZipFile

/**
 * Unpacks a downloaded archive into the folder named after it (albums under the music directory,
 * audiobooks under the media directory), deletes the archive and marks the wallet item playable.
 */
class UnzipTask(
    private val path: String,
    private val viewModel: DownloadViewModel,
    private val item: UserObroTroItem?,
    private val type: String?,
) : Runnable {
    override fun run() {
        val archive = File(path)
        val parent = when (ContentType.fromValue(type ?: "")) {
            ContentType.Album -> ArticleFileHelper.getMusicDirectory()
            ContentType.Audiobook -> ArticleFileHelper.getMediaDirectory()
            else -> return
        }
        val destination = File(parent, archive.name.removeSuffix(".zip"))
        destination.mkdirs()
        ZipFile(archive).use { zip ->
            zip.entries().asSequence().filterNot { it.isDirectory }.forEach { entry ->
                val output = File(destination, entry.name)
                // Entries whose names point outside the destination folder are skipped
                if (output.canonicalPath.startsWith(destination.canonicalPath + File.separator)) {
                    output.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> output.outputStream().use { input.copyTo(it) } }
                }
            }
        }
        archive.delete()
        viewModel.updateWalletItem(item, null, ItemStatus.Playable.value)
    }
}
