package app.subscription

import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import evtetra.artifact.rendering.ui.model.ArticleModel
import java.io.File

/**
 * ArticleFiles is the name most callers give ArticleFileHelper; the members below are the ones
 * they reach under that name.
 */
typealias ArticleFiles = ArticleFileHelper

val ArticleFileHelper.musicDirectory: File get() = getMusicDirectory()

val ArticleFileHelper.mediaDirectory: File get() = getMediaDirectory()

fun ArticleFileHelper.getRequiredPermissions(): Array<String> = getStoragePermissions()

fun ArticleFileHelper.updateDownloadState(item: UserObroTroItem?, model: ArticleModel?) =
    checkTrackStorageExistance(item, model)

/**
 * True while the wallet item is being downloaded; a missing item is not.
 */
fun isDownloading(item: UserObroTroItem?): Boolean = item?.status == ItemStatus.Downloading.value

@JvmName("isDownloadingItem")
fun UserObroTroItem?.isDownloading(): Boolean = isDownloading(this)

/** [ArticleFileHelper.checkTrackStorageExistance] for this wallet item. */
fun UserObroTroItem.updateDownloadState(model: ArticleModel?) = ArticleFileHelper.checkTrackStorageExistance(this, model)
