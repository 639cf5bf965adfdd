/*
 * Drives the downloads of wallet items. download registers a progress callback with
 * DownloadManagerHelper and turns each reported status into a store intent and a cached
 * wallet-item status. When a zip file completes, download also unpacks it under the music or media
 * directory and deletes the archive. updateWalletItem writes a copy of the item with a new
 * download id and status to the cache repository inside viewModelScope. startDownload,
 * trackProgress, observeDownload, progressOf and downloadProgress all end in download and differ
 * only in how progress reaches the caller: a lambda, a MutableState or a Flow. Store effects are
 * collected from construction on, and each Unzip effect starts an UnzipTask on a new thread.
 */
package app.download.state

import appcontainer.application
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import analytics.AppServices as ConnectorHolder
import app.di.ServiceLocator
import app.download.contract.DownloadStore as AppStore
import app.download.contract.DownloadEffect
import app.download.contract.DownloadIntent
import app.articledetails.DownloadState
import app.subscription.ArticleFiles
import app.subscription.mediaDirectory
import app.subscription.musicDirectory
import app.subscription.BaseViewModel
import app.subscription.handleUserPermissionException
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import store.BaseStore
import java.io.File
import java.util.zip.ZipFile
import androidx.compose.runtime.MutableState
import evtetra.artifact.rendering.ui.model.ArticleModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class DownloadViewModel(context: Context) :
    BaseViewModel<DownloadState, DownloadIntent, DownloadEffect>() {
    @JvmField val downloader: DownloadManagerHelper = DownloadManagerHelper(context)
    override val store: BaseStore<DownloadState, DownloadIntent, DownloadEffect> =
        AppStore(viewModelScope)

    init {
        // Collection starts in init, so store effects are handled for the whole life of
        // viewModelScope. The collector acts only on Unzip effects.
        viewModelScope.launch { store.effects.collect(StateCollector(this@DownloadViewModel, context)) }
    }

    /**
     * id is the download to monitor and must not be null, because id!! throws otherwise. With a
     * null item, every report dispatches Completed and nothing is saved or unpacked. onProgress
     * gets each progress value before its status is handled.
     */
    fun download(
        context: Context,
        item: UserObroTroItem? = null,
        id: Long?,
        fileName: String? = null,
        contentType: String? = null,
        onProgress: (progress: Int) -> Unit,
    ) {
        // A Pending item is not monitored, so onProgress is never called for it.
        if(item?.status == ItemStatus.Pending.value) return

        // An item already marked Downloading but with no stored downloadId is skipped, even when
        // an id is passed.
        if(item?.status==ItemStatus.Downloading.value && item.downloadId == null) return

        downloader.monitorDownloadProgress(
            id!!
        ) { progressId, downloadStandardStatus, progress ->
            onProgress(progress)
            // Without a wallet item, every report is treated as completion, whatever its status.
            if (item == null) {
                dispatch(
                    DownloadIntent.Completed(progressId)
                )
            } else {
                when (downloadStandardStatus) {
                    // Each running report saves the item again with the download id, so the cached
                    // item keeps the id of the active download.
                    DownloadStatus.RUNNING -> {
                        dispatch(
                            DownloadIntent.Downloading(progressId)
                        )
                        updateWalletItem(
                            item, progressId, status = ItemStatus.Downloading.value
                        )
                    }

                    DownloadStatus.PAUSED -> {
                        dispatch(
                            DownloadIntent.Paused(progressId)
                        )
                        // Inside this branch both conditions are true, so the item is saved with
                        // no id and Downloadable status. A later download call is then not stopped
                        // by the early returns above.
                        updateWalletItem(
                            item,
                            if (downloadStandardStatus == DownloadStatus.PAUSED) null else progressId,
                            status = if (downloadStandardStatus == DownloadStatus.PAUSED) ItemStatus.Downloadable.value
                            else ItemStatus.Downloading.value
                        )
                    }

                    // The download id is cleared and the item marked Playable before any
                    // unzipping, so this status holds even if extraction fails.
                    DownloadStatus.COMPLETED -> {
                        dispatch(
                            DownloadIntent.Completed(progressId)
                        )
                        updateWalletItem(
                            item, null, status = ItemStatus.Playable.value
                        )

                        val resolvedFileExt = DownloadManagerHelper.resolveFileExtension(fileName)
                        // Only files whose resolved extension equals the ZIP file type value are
                        // unpacked. Other completed files are left as they were downloaded.
                        if (resolvedFileExt == DownloadManagerHelper.DownloadFileType.ZIP_FILE.value) {
                            val externalFile = context.getExternalFilesDir(null)
                            // The archive is expected under the name fileName inside the
                            // app-specific external files directory.
                            val zipFile =
                                externalFile?.absolutePath + "/" + fileName

                            // Extraction is skipped entirely when the music directory cannot be
                            // written, whatever the content type.
                            if (ArticleFiles.musicDirectory.canWrite()) {
                                var destination: String? = ""
                                if (fileName != null) {
                                    val contentTypeEnum =
                                        ContentType.fromValue(contentType ?: "")
                                    // Albums unpack under the music directory, audiobooks under
                                    // the media directory.
                                    val parentFolder: File? = when (contentTypeEnum) {
                                        ContentType.Album -> {
                                            ArticleFiles.musicDirectory
                                        }

                                        ContentType.Audiobook -> {
                                            ArticleFiles.mediaDirectory
                                        }

                                        else -> null

                                    }
                                    val zipSavePath =
                                        fileName.removeSuffix(".zip")
                                    // For example, fileName "album1.zip" of type Album gives
                                    // "<music directory>/album1" as the folder the entries go
                                    // into.
                                    destination = "$parentFolder/$zipSavePath"
                                }
                                val unzipLocation = File(destination).path

                                try {
                                    val destinationFile = File(unzipLocation)
                                    if (!destinationFile.isDirectory) {
                                        // mkdirs also creates any missing parent folders of the
                                        // destination.
                                        destinationFile.mkdirs()
                                    }
                                    val zipFile1 = ZipFile(zipFile)
                                    // use closes the archive even when an entry throws. Directory
                                    // entries are skipped because each file creates its own parent
                                    // folders below.
                                    zipFile1.use { zip ->
                                        zip.entries().asSequence().forEach { entry ->
                                            if (!entry.isDirectory) {
                                                zip.getInputStream(entry).use { input ->
                                                    val outputFile = File(
                                                        destinationFile,
                                                        entry.name
                                                    )
                                                    // Skip entries whose names point outside the destination folder
                                                    if (outputFile.canonicalPath.startsWith(destinationFile.canonicalPath + File.separator)) {
                                                        // This creates the folders for nested entries such
                                                        // as "disc1/track.mp3" before the file is written.
                                                        outputFile.parentFile?.mkdirs()
                                                        outputFile.outputStream()
                                                            .use { output ->
                                                                input.copyTo(output, bufferSize = 8192)
                                                            }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // The archive is deleted only after all entries were
                                    // processed. An exception jumps to the catch and leaves the
                                    // zip in place.
                                    val fileToDelete = File(zipFile)
                                    Log.e("toDelete", fileToDelete.absolutePath)
                                    if (fileToDelete.exists()) fileToDelete.delete()
                                } catch (e: Exception) {
                                    // Errors are logged and not rethrown, so the item stays
                                    // Playable even when extraction did not finish.
                                    e.printStackTrace()
                                    Log.e("ZipManager", "Unzip exception", e)
                                }
                            }
                        }
                    }

                    DownloadStatus.FAILED -> {
                        dispatch(
                            DownloadIntent.Failed(progressId)
                        )
                        // A failed download clears the id and sets the item back to Downloadable,
                        // so a later download call is not blocked.
                        updateWalletItem(
                            item,
                            null,
                            status = ItemStatus.Downloadable.value
                        )
                    }
                }
            }
        }
    }

    /**
     * A null item does nothing. Otherwise a coroutine in viewModelScope passes a copy of the item
     * with the given id and status to the repository's updateItem. The returned flow is collected
     * only so the update runs, and its errors go to handleUserPermissionException. The caller does
     * not wait for the update to finish.
     */
    fun updateWalletItem(
        item: UserObroTroItem?,
        id: Long?,
        status: String,
    ) {
        item?.let {
            viewModelScope.launch {
                // The application, config and session are read again on every call, and
                // provideCacheRepository is called for each update.
                val application = ConnectorHolder.connector.application
                val client = ConnectorHolder.connector.getConfig()
                ServiceLocator.provideCacheRepository(
                    application,
                    ConnectorHolder.connector.getSession(),
                    client
                ).updateItem(
                    item.copy(
                        downloadId = id,
                        status = status
                    )
                ).catch { handleUserPermissionException(it) {} }.collect {
                }
            }
        }
    }

    /**
     * Follows the download of the wallet [item] of [model] and reports its progress (0 to 100),
     * under the names the item rows use.
     */
    fun startDownload(context: Context, model: ArticleModel?, item: UserObroTroItem?, onProgress: (Int) -> Unit) =
        download(context, item, item?.downloadId, model?.let { ArticleFiles.buildDownloadPath(it) }, model?.contentType, onProgress)

    /**
     * Progress is written into the MutableState. Only item.value at call time is used, so later
     * changes to that state are not followed.
     */
    fun trackProgress(context: Context, model: ArticleModel?, item: MutableState<UserObroTroItem?>, progress: MutableState<Int>) =
        startDownload(context, model, item.value) { progress.value = it }

    /**
     * Delegates to the four-argument trackProgress overload.
     */
    fun trackProgress(
        context: Context,
        model: ArticleModel?,
        item: MutableState<UserObroTroItem?>,
        progress: MutableState<Int>,
        scope: CoroutineScope
    ) = trackProgress(context, model, item, progress)

    /**
     * Delegates to the four-argument trackProgress overload, the same as the five-argument
     * trackProgress.
     */
    fun observeDownload(
        context: Context,
        model: ArticleModel?,
        item: MutableState<UserObroTroItem?>,
        progress: MutableState<Int>,
        scope: CoroutineScope
    ) = trackProgress(context, model, item, progress)

    /** The progress of [item]'s download (of [model]) as it goes; see [downloadProgress]. */
    fun progressOf(context: Context, model: ArticleModel?, item: UserObroTroItem?): Flow<Int> =
        downloadProgress(context, item, model?.id, model)

    /**
     * Each progress value is offered with trySend, which does not suspend and drops the value if
     * the channel cannot take it. awaitClose keeps the flow open, so it does not complete by
     * itself and ends only when collection is cancelled.
     */
    fun downloadProgress(context: Context, item: UserObroTroItem?, articleId: String?, model: ArticleModel? = null): Flow<Int> = callbackFlow {
        startDownload(context, model, item) { trySend(it) }
        awaitClose()
    }

    /**
     * These are the statuses the progress callback reports to download, and each one has its own
     * branch there.
     */
    enum class DownloadStatus {
        RUNNING, PAUSED, COMPLETED, FAILED
    }

    /**
     * Each UnzipTask runs on a new thread, so extraction does not hold up the coroutine that
     * collects store effects. All other effects are ignored.
     */
    internal class StateCollector(
        private val viewModel: DownloadViewModel,
        context: Context,
    ) : FlowCollector<DownloadEffect> {
        override suspend fun emit(value: DownloadEffect) {
            when (value) {
                is DownloadEffect.Unzip -> {
                    Thread(
                        UnzipTask(value.path, viewModel, value.item, value.type)
                    ).start()
                }

                else -> {}
            }
        }
    }
}
