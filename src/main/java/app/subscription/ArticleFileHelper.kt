/*
 * Maps article models to relative download paths and absolute local paths on shared storage, then
 * checks those paths to decide whether an owned item is reported as playable or downloadable.
 * Titles and album names pass through stripDiacritics and then sanitizeFileName, while artist,
 * licensor and id segments go through pathSegment. The path builders, buildCollectionPrefix and
 * the disk checks must therefore agree on the same folder and file names.
 * checkTrackStorageExistance is the entry point for status checks. It resolves a path with
 * getLocalFilePath, inspects the files on disk and passes the result to
 * PageUtils.updateItemStatus, and for some downloading tracks it starts a coroutine stored per
 * track id in trackStatusJobs.
 */
package app.subscription

import appcontainer.session
import appcontainer.config
import appcontainer.application
import android.Manifest
import android.os.Build
import android.os.Environment
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import app.di.ServiceLocator
import analytics.AppServices as PackedSizeHelpers
import com.evtetra.business.content.models.ContentType
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.text.Normalizer
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import evtetra.artifact.rendering.ui.model.ArticleModel

object ArticleFileHelper {
// One album-state watcher per track id; a newer check replaces the older watcher.
private val trackStatusJobs = ConcurrentHashMap<String, Job>()

/**
 * Turns any value into text, so null becomes "null". Only when a slash-separated part is exactly
 * ".." does the whole text go through sanitizeFileName, which drops slashes and dots. For example
 * "a/../b" becomes "ab", while "AC/DC" keeps its slash and so adds a folder level.
 */
private fun pathSegment(value: Any?): String {
    val text = "$value"
    return if (text.split('/').any { it == ".." }) sanitizeFileName(text) else text
}

/**
 * Names the album folder after the collection name when collectionInfo is present, otherwise after
 * the model title. buildCollectionPrefix must produce the same folder name, because
 * checkDownloadedFile finds album tracks by matching that prefix inside this folder.
 */
fun buildArticlePath(model: ArticleModel): String {
    var titleToUse : String?
    var titlePath: String
    val collectionInfo = model.collectionInfo
    if(collectionInfo != null) {
        titleToUse = collectionInfo.name
        titleToUse = stripDiacritics(titleToUse)
        titlePath = sanitizeFileName(titleToUse)
        return "/${pathSegment(model.artistName)}/${titlePath}"
    } else {
        titleToUse = model.title
        titleToUse = stripDiacritics(titleToUse)
        titlePath = sanitizeFileName(titleToUse)
        return "/${pathSegment(model.artistName)}/${titlePath}"
    }
}

/**
 * Audiobook folder path with an optional licensor level. Segments pass only through pathSegment,
 * so accents and punctuation in the names are kept.
 */
fun buildAudioBookPath(model: ArticleModel): String {
    return if (model.licensor != null) {
        "/${pathSegment(model.licensor)}/${pathSegment(model.artistName)}/${pathSegment(model.name)}"
    } else {
        "/${pathSegment(model.artistName)}/${pathSegment(model.name)}"
    }
}

/**
 * Decomposes the text to NFD and deletes the combining marks, so "Café" becomes "Cafe". Run it
 * before sanitizeFileName so accented letters keep their base letter instead of being dropped.
 * Null gives an empty string.
 */
fun stripDiacritics(str: String?): String {
    return if (str == null) {
        ""
    } else {
        val nfdString = Normalizer.normalize(str, Normalizer.Form.NFD)
        Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
            .matcher(nfdString)
            .replaceAll("")
    }
}

/**
 * 5 gives "05" and 12 gives "12"; values of 100 or more keep all their digits.
 */
fun padTwoDigits(num : Int): String {
    return if (num > 9) "${num}" else "0${num}"
}

/**
 * Counts only regular files directly inside dir, not subfolders. A missing path or a non-directory
 * makes listFiles return null, and the count is then 0.
 */
fun countFiles(dir: File): Int {
    return dir.listFiles()?.filter { it.isFile }?.size ?: 0
}

/**
 * Prefers a numeric entryCount, then the size of collectionEntries, and defaults to 1. A
 * non-numeric entryCount such as "ten" falls through to the next source.
 */
fun getTrackCount(articleModel: ArticleModel?): Int {
    return articleModel?.entryCount?.toIntOrNull()
        ?: articleModel?.collectionEntries?.size()
        ?: 1
}

/**
 * API 29 and later use the Audiobooks public folder, which only exists from that level; older
 * devices use Music. getMediaDirectoryName must follow the same rule.
 */
fun getMediaDirectory(): File {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_AUDIOBOOKS)
    } else {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
    }
}

fun getMediaDirectoryName(): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        Environment.DIRECTORY_AUDIOBOOKS
    } else {
        Environment.DIRECTORY_MUSIC
    }
}

/**
 * Music folder on every API level; tracks and albums are located here, while audiobooks use
 * getMediaDirectory.
 */
fun getMusicDirectory(): File {
    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
}

/**
 * Returns a path relative to a storage root for the file a download of this model produces. For a
 * non-null model the path always starts with "/"; a null model gives "". Content types are
 * compared upper-cased. Example: a FULL_TRACK_MUSIC track "Intro!" by "Ana" on album "Día 1",
 * volume 1, track 3, gives "/Ana/Dia 1/01 - 03 - Intro.mp3". Missing volume or track numbers
 * become "00".
 */
fun buildDownloadPath(model: ArticleModel?): String {
    if (model == null) {
        return ""
    }
    when (model.contentType?.uppercase()) {
        "FULL_TRACK_MUSIC" -> {
            val title = sanitizeFileName(stripDiacritics(model.title))
            val collectionInfo = model.collectionInfo
            return if (collectionInfo != null) {
                val album = sanitizeFileName(stripDiacritics(collectionInfo.name))
                val trackNumber = collectionInfo.trackNumber ?: 0
                val volume = collectionInfo.volumeNumber ?: 0
                "/${pathSegment(model.artistName)}/${album}/${padTwoDigits(volume)} - ${padTwoDigits(trackNumber)} - $title.mp3"
            } else {
                "/${pathSegment(model.artistName)}/${title}.mp3"
            }
        }
        "AUDIO_BOOK" -> {
            val title = sanitizeFileName(stripDiacritics(model.title))
            // A single-file audiobook is one mp3 numbered 01 inside the audiobook folder. Any
            // other count downloads as a zip named after that folder.
            return if (getTrackCount(model) == 1) {
                "${buildAudioBookPath(model)}/01 - ${title}.mp3"
            } else {
                "${buildAudioBookPath(model)}.zip"
            }
        }
        "ALBUM" -> {
            // Uses the raw tracksCount field, not getTrackCount, so a missing or non-numeric count
            // is 0 and leads to the zip path. The single-track mp3 repeats the album name as its
            // title.
            val tracksCount = model.tracksCount?.toIntOrNull() ?: 0
            val albumName = sanitizeFileName(stripDiacritics(model.title))
            return if (tracksCount == 1){
                "/${pathSegment(model.artistName)}/${albumName}/01 - 01 - ${albumName}.mp3"
            } else {
                "${buildArticlePath(model)}.zip"
            }
        }
        "AUDIO_BOOK_CHAPTER" -> {
            val trackNumber = model.trackNumber?.toIntOrNull() ?: 0
            val padTrackNumber = padTwoDigits(trackNumber)
            val base = sanitizeFileName(stripDiacritics(model.title))
            val collectionInfo = model.collectionInfo
            // Chapters sit under licensor and artist and, when known, the book's collection name.
            // The collection name goes through pathSegment only, not stripDiacritics or
            // sanitizeFileName.
            val albumTitle = if (collectionInfo != null) {
                if (model.licensor != null) {
                    val bookTitle = pathSegment(collectionInfo.name)
                    "/${pathSegment(model.licensor)}/${pathSegment(model.artistName)}/${bookTitle}"
                } else {
                    val bookTitle = pathSegment(collectionInfo.name)
                    "/${pathSegment(model.artistName)}/${bookTitle}"
                }
            } else {
                if (model.licensor != null) {
                    "/${pathSegment(model.licensor)}/${pathSegment(model.artistName)}"
                } else {
                    "/${pathSegment(model.artistName)}"
                }
            }
            return "${albumTitle}/${padTrackNumber} - ${base}.mp3"
        }
        "GAME" -> {
            return "/${pathSegment(model.id)}.apk"
        }
    }
    // Any other or missing content type gets a fallback path keyed by the model id.
    return "/Unkown Types/${pathSegment(model.id)}"
}

/**
 * Rebuilds the FULL_TRACK_MUSIC album file path up to the track number, e.g. "/Ana/Dia 1/01 - 03",
 * so checkDownloadedFile can find the track whatever its title. Without collectionInfo the prefix
 * is empty.
 */
fun buildCollectionPrefix(model: ArticleModel): String {
    val collectionInfo = model.collectionInfo
    if (collectionInfo != null) {
        val title = collectionInfo.name
        val albumTitle = sanitizeFileName(stripDiacritics(title))
        val trackNumber = collectionInfo.trackNumber ?: 0
        val volumeNumber = collectionInfo.volumeNumber ?: 0
        return "/${pathSegment(model.artistName)}/${albumTitle}/${padTwoDigits(volumeNumber)} - ${padTwoDigits(trackNumber)}"
    }
    return ""
}

/**
 * API 33 and later request READ_MEDIA_AUDIO, API 30 to 32 request read access only, and older
 * levels request both write and read access to external storage.
 */
fun getStoragePermissions(): Array<String> {
    return if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_AUDIO
        )
    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    } else {
        arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }
}

/**
 * Gives the absolute location to check on disk. Tracks and chapters get full file paths, but
 * audiobooks and albums get only the folder, e.g. "<Music>/Ana/Dia 1" rather than the zip that
 * buildDownloadPath names. Any other type, GAME included, gives null.
 */
fun getLocalFilePath(model: ArticleModel?): String? {
    if (model == null) {
        return null
    }
    return when (model.contentType?.uppercase()) {
        "FULL_TRACK_MUSIC" -> {
            "${getMusicDirectory()}${buildDownloadPath(model)}"
        }
        "AUDIO_BOOK" -> {
            "${getMediaDirectory()}${buildAudioBookPath(model)}"
        }
        "ALBUM" -> {
            "${getMusicDirectory()}${buildArticlePath(model)}"
        }
        "AUDIO_BOOK_CHAPTER" -> {
            "${getMediaDirectory()}${buildDownloadPath(model)}"
        }
        else -> {
            null
        }
    }
}

/**
 * Only items already Playable or Downloadable are re-derived from disk, and a null local path
 * means no update. For albums and audiobooks a Downloading item is passed on with its status
 * unchanged, while a Downloading track may start an album watcher. Other statuses, a null item and
 * other content types lead to no update.
 */
fun checkTrackStorageExistance(userObroTroItem: UserObroTroItem?, detailData: ArticleModel?) {
    when (ContentType.fromValue(detailData?.contentType ?: "")) {
        ContentType.Album -> {
            if (userObroTroItem != null && (userObroTroItem.status == ItemStatus.Playable.value || userObroTroItem.status == ItemStatus.Downloadable.value)) {
                val localFilePath = getLocalFilePath(detailData)
                if (localFilePath != null) {
                    val albumDir = File(localFilePath)
                    if (albumDir.exists()) {
                        // The album is Playable only when the folder holds exactly tracksCount
                        // files. With 10 tracks and 9 files, or a missing count read as 0, it is
                        // Downloadable.
                        val totalFilesCount = countFiles(albumDir)
                        val trackCount = detailData?.tracksCount?.toIntOrNull() ?: 0
                        PageUtils.updateItemStatus(
                            userObroTroItem,
                            if (totalFilesCount == trackCount) ItemStatus.Playable.value else ItemStatus.Downloadable.value,
                            detailData
                        )
                    } else {
                        PageUtils.updateItemStatus(
                            userObroTroItem,
                            ItemStatus.Downloadable.value,
                            detailData
                        )
                    }
                }
            } else if (userObroTroItem?.status == ItemStatus.Downloading.value) {
                PageUtils.updateItemStatus(
                    userObroTroItem,
                    userObroTroItem.status,
                    detailData
                )
            }
        }
        ContentType.Audiobook -> {
            if (userObroTroItem != null && (userObroTroItem.status == ItemStatus.Playable.value || userObroTroItem.status == ItemStatus.Downloadable.value)){
                val localFilePath = getLocalFilePath(detailData)
                if (localFilePath != null) {
                    val albumDir = File(localFilePath)
                    if (albumDir.exists()) {
                        // Same check as for albums, but against getTrackCount; a null detailData
                        // always counts as Downloadable.
                        val totalFilesCount = countFiles(albumDir)
                        PageUtils.updateItemStatus(
                            userObroTroItem,
                            if (detailData != null && totalFilesCount == getTrackCount(detailData)) ItemStatus.Playable.value else ItemStatus.Downloadable.value,
                            detailData
                        )
                    } else {
                        PageUtils.updateItemStatus(
                            userObroTroItem,
                            ItemStatus.Downloadable.value,
                            detailData
                        )
                    }
                }
            } else if (userObroTroItem?.status == ItemStatus.Downloading.value) {
                PageUtils.updateItemStatus(
                    userObroTroItem,
                    userObroTroItem.status,
                    detailData
                )
            }
        }
        ContentType.Track -> {
            if (userObroTroItem != null && (userObroTroItem.status == ItemStatus.Playable.value || userObroTroItem.status == ItemStatus.Downloadable.value)) {
                if (detailData?.collectionInfo == null) {
                    val localFilePath = getLocalFilePath(detailData)
                    if (localFilePath != null) {
                        val downloadedFile = File(localFilePath)
                        if (!downloadedFile.exists()) {
                            PageUtils.updateItemStatus(
                                userObroTroItem,
                                ItemStatus.Downloadable.value,
                                detailData
                            )
                        } else {
                            // Writes Playable only when the status differs, so a file that is
                            // still present triggers no repeated update.
                            if (userObroTroItem.status != ItemStatus.Playable.value) {
                                PageUtils.updateItemStatus(
                                    userObroTroItem,
                                    ItemStatus.Playable.value,
                                    detailData
                                )
                            }
                        }
                    }
                } else {
                    // Track belongs to an album: look for its file inside the album folder
                    val collectionPath = detailData.let { "${getMusicDirectory()}${buildArticlePath(it)}" }
                    if (collectionPath != null) {
                        // The folder comes from buildArticlePath and the file is matched with
                        // buildCollectionPrefix, so both must keep naming the album the same way.
                        checkDownloadedFile(collectionPath, buildCollectionPrefix(detailData), userObroTroItem, detailData)
                    }
                }
            } else if (userObroTroItem?.status == ItemStatus.Downloading.value) {
                // A Downloading track with no downloadId and a known parent album id takes its
                // state from the album's wallet item instead of its own files.
                if (userObroTroItem.downloadId == null && detailData != null) {
                    val articleId = detailData.collectionInfo?.articleId
                    if (articleId != null) {
                        // Follow the wallet state of the parent album and derive the track state from it
                        trackStatusJobs.put("${detailData.id}", CoroutineScope(Dispatchers.IO).launch {
                            // The scope is tied to no lifecycle, so collection lasts until the
                            // flow completes or the job is cancelled. put returns the job stored
                            // before for this id, which is what gets cancelled.
                            val tokenRepository = ServiceLocator.provideTokenStore(
                                PackedSizeHelpers.connector.application,
                                PackedSizeHelpers.connector.session,
                                PackedSizeHelpers.connector.config
                            )
                            tokenRepository.getWalletItem(
                                articleId,
                                ContentType.Album.value
                            ).catch {
                                // Flow errors go to handleUserPermissionException with an empty
                                // callback, and collection then ends without a status change.
                                handleUserPermissionException(it, { })
                            }.collect { item ->
                                if (item?.status == ItemStatus.Playable.value) {
                                    val localFilePath = detailData.let { "${getMusicDirectory()}${buildArticlePath(it)}" }
                                    if (localFilePath != null) {
                                        checkDownloadedFile(
                                            localFilePath,
                                            buildCollectionPrefix(detailData),
                                            userObroTroItem,
                                            detailData
                                        )
                                    }
                                } else if (item?.status == ItemStatus.Downloadable.value) {
                                    PageUtils.updateItemStatus(
                                        userObroTroItem,
                                        ItemStatus.Downloadable.value,
                                        detailData
                                    )
                                }
                            }
                        })?.cancel()
                    }
                }
            }
        }
        else -> {}
    }
}

/**
 * Searches only the folder's immediate children for the first file whose absolute path contains
 * the prefix. A missing folder lists as null and counts as not downloaded, which gives
 * Downloadable.
 */
fun checkDownloadedFile(localFilePath: String, articleCollectionPath: String, userObroTroItem: UserObroTroItem, detailData: ArticleModel?) {
    val downloadedFile = File(localFilePath).listFiles()?.find { it.absolutePath.contains(articleCollectionPath) }
    if (downloadedFile == null || !downloadedFile.exists()) {
        PageUtils.updateItemStatus(
            userObroTroItem,
            ItemStatus.Downloadable.value,
            detailData
        )
    } else {
        if (userObroTroItem.status != ItemStatus.Playable.value) {
            PageUtils.updateItemStatus(
                userObroTroItem,
                ItemStatus.Playable.value,
                detailData
            )
        }
    }
}

/**
 * Keeps only ASCII letters, digits, spaces, parentheses and hyphens, so "Rock & Roll: Vol.2"
 * becomes "Rock  Roll Vol2". Slashes and dots are removed, which is how pathSegment neutralises
 * ".." segments.
 */
fun sanitizeFileName(fileName: String): String {
    return Pattern
        .compile("[^A-Za-z0-9 )(-]")
        .matcher(fileName)
        .replaceAll("")
}
}
