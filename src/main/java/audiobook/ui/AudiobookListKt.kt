/*
 * Renders an audiobook's chapter list from the JSON entries of a UIStructure, with paging and
 * download state for each chapter. AudiobookList normalizes the entries and draws one ChapterItem
 * per chapter. A "show more" button asks the paginator for the merged list and swaps it into
 * chapterList. A collection-level download record is observed into downloadItem; while it is
 * non-null, every row is treated as downloaded. ChapterItem lays out image, title, duration and
 * DownloadButton through the layout ids that ChapterConstraints expects. A row or button is
 * clickable only for the first chapter or a downloaded collection, and a click sends a
 * ChapterAction through onAction.
 */
package audiobook.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.content.normalizeChapters
import app.di.ServiceLocator
import app.download.state.DownloadViewModel
import app.download.state.DownloadViewModelFactory
import app.network.ApiFactory
import app.paging.CustomPagingSource as ChapterPaginator
import app.paging.getEntriesKey
import app.paging.getPageSize
import app.ui.action.SetTextAction
import app.ui.content.ResumeArticleAction as ChapterAction
import app.ui.action.ShowMessageAction
import ui.render.ThrottledAction as DebouncedClick
import app.ui.components.AppButton
import app.ui.composables.LifecycleEffect as OnLifecycleEvent
import app.ui.components.RemoteImage as NetworkImage
import app.pages.UiDefaults.hiddenProvider as LocalBaseUrl
import app.pages.LocalKeyedStateSource as LocalDownloadRepository
import app.pages.UiDefaults.emptySetProvider as LocalRequestHeaders
import app.ui.progress.DownloadProgressIndicator
import app.ui.composables.LanguageChip as LoadingIndicator
import app.ui.theme.AppTheme
import app.subscription.PermissionsHandler
import app.util.buildImageUrl
import app.util.downloadStateFlow
import app.subscription.formatDuration
import app.subscription.isDownloading as isDownloadInProgress
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as refreshDownloadState
import app.subscription.ArticleFileHelper.getStoragePermissions as storagePermissions
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonObject
import com.evtetra.business.content.models.ContentType
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R
import appcontainer.application as client
import appcontainer.config
import messages.PendingMessage

@Composable
fun AudiobookList(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    onClickItem: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val coroutineScope = rememberCoroutineScope()
    val baseUrl = LocalBaseUrl.current
    val headers = LocalRequestHeaders.current
    val downloadRepository = LocalDownloadRepository.current
    // Falls back to "entries" when the structure names no key; the paginator setup below repeats
    // the same fallback, so both read the same array.
    val entriesKey = structure.getEntriesKey() ?: "entries"
    // A missing key yields an empty list, which then stops composition at the emptiness check.
    val elements = structure.data.get(entriesKey)
        ?.asJsonArray
        ?.map { it.asJsonObject } ?: emptyList()
    val chapters = normalizeChapters(elements)
    // Nothing is drawn for an empty list. The return comes before any remembered state, so that
    // state is created only once chapters exist.
    if (chapters.isEmpty()) return

    // Non-null means the collection has a download record, and every row is then passed
    // isDownloaded = true.
    val downloadItem = remember { mutableStateOf<UserObroTroItem?>(null) }
    // remember has no keys, so a later structure with other entries does not reset this list; only
    // a loaded page replaces it.
    val chapterList = remember { mutableStateOf(chapters) }
    val pageSize = structure.getPageSize() ?: 10
    // A JSON number such as 42 prints as "42" and parses to 42. A quoted string prints with its
    // quotes, and an absent key prints "null"; both fail to parse and give 0.
    val numFound = structure.data.get("numFound").toString().toIntOrNull() ?: 0
    // For example, 25 found with page size 10 shows the button, while 0 found hides it.
    val showMore = remember { mutableStateOf(numFound > pageSize) }
    val isLoading = remember { mutableStateOf(false) }
    // Taken from the first chapter's collection info; a null id is observed below as "".
    val collectionId = chapterList.value.firstOrNull()?.let { fromJsonObject(it).collectionInfo }?.articleId

    // Built once per composition. It stays null without a base URL, and then a "show more" click
    // only recomputes showMore and clears the loading flag.
    val paginator = remember {
        mutableStateOf(
            if (baseUrl == null) {
                null
            } else {
                val endpoint = structure.endpoint
                val key = structure.getEntriesKey() ?: "entries"
                val size = structure.getPageSize() ?: 10
                val client = ServiceLocator.connector.client
                val api = ApiFactory.createApi(client = client, config = ServiceLocator.connector.config)
                // Seeded with the initial chapters and page size, so a later load can return the
                // whole merged list.
                ChapterPaginator(baseUrl, endpoint, key, api, chapters, size, headers)
            }
        )
    }

    // The key never changes, so collection starts once when the list enters composition and lasts
    // until it leaves. With no repository, nothing is observed.
    LaunchedEffect(true) {
        downloadRepository
            ?.observeDownload(collectionId ?: "", ContentType.Audiobook.value)
            ?.collect(AudiobookStateCollector(downloadItem))
    }

    Column(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp).wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each row gets the full current list and numFound, so its ChapterAction carries the
        // surrounding chapters and the total.
        for (chapter in chapterList.value) {
            ChapterItem(
                fromJsonObject(chapter),
                chapterList.value,
                chapter == chapterList.value.first(),
                downloadItem.value != null,
                numFound,
                onAction = onAction
            )
        }

        if (isLoading.value) {
            LoadingIndicator(
                Modifier.size(24.dp).align(Alignment.CenterHorizontally),
            )
        }
        if (showMore.value) {
            IconButton(
                Modifier.align(Alignment.End),
                DebouncedClick {
                    // Set before launching, so the indicator appears in the same frame as the
                    // click.
                    isLoading.value = true
                    coroutineScope.launch {
                        // The paginator returns the list with the next page merged in
                        val nextPage = paginator.value?.loadMore()
                        // A null result, from no paginator or from the load, keeps the current
                        // list.
                        if (nextPage != null) {
                            chapterList.value = nextPage
                        }
                        // For example, 20 of 25 loaded keeps the button and 25 of 25 hides it. A
                        // load that adds nothing leaves the button showing.
                        showMore.value = chapterList.value.size < numFound
                        isLoading.value = false
                    }
                }
            )
        }
    }
}

/**
 * Draws one chapter row and tracks that chapter's own download record and progress.
 */
@Composable
fun ChapterItem(
    itemData: ArticleModel,
    chapters: List<JsonObject>,
    isFirst: Boolean = false,
    isDownloaded: Boolean,
    totalCount: Int = 0,
    modifier: Modifier = Modifier,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val context = LocalContext.current
    val downloadRepository = LocalDownloadRepository.current
    val factory = DownloadViewModelFactory(context)
    // viewModel() returns the instance already stored in the current owner, so all rows share one
    // DownloadViewModel. The factory built on each composition is used only when that instance is
    // first created.
    val viewModel: DownloadViewModel = viewModel(factory = factory)
    val progress = remember { mutableStateOf(0) }
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val chapterDownload = remember { mutableStateOf<UserObroTroItem?>(null) }
    // Two thirds of the screen width, for example 360 dp gives 240 dp for the title.
    val titleWidth = (screenWidthDp / 1.5).toInt()
    // A failing getter leaves the value null, which hides that Text instead of failing the row.
    val title = runCatching { itemData.name }.getOrNull()
    val timeLength = runCatching { formatDuration(itemData.duration?.toLong()) }.getOrNull()
    // 40 dp in pixels, for example 80 at density 2.0, so the requested image matches the drawn
    // size.
    val imageHeight = with(LocalDensity.current) { 40.dp.toPx() }.toInt()
    val imageWidth = with(LocalDensity.current) { 40.dp.toPx() }.toInt()
    val imageUrl = buildImageUrl(itemData.imageUrl, imageWidth, imageHeight)

    // Restarts when isDownloaded flips. When it is false nothing is collected, and chapterDownload
    // keeps its last value.
    LaunchedEffect(isDownloaded) {
        if (isDownloaded) {
            itemData.downloadStateFlow(downloadRepository).collect(ChapterStateCollector(chapterDownload))
        }
    }

    OnLifecycleEvent { _, event ->
        if (event == Lifecycle.Event.ON_RESUME) {
            // On resume, the stored record and chapter go to refreshDownloadState; rows without a
            // record skip it.
            chapterDownload.value?.let { refreshDownloadState(it, itemData) }
        }
    }

    // The ids used there must match the layoutId strings below: "image", "title", "timeLength" and
    // "Download_Id".
    val constraints = ConstraintSet(ChapterConstraints)
    // Rows that are neither first nor downloaded get no click handler at all.
    val clickModifier: Modifier = if (!isDownloaded && !isFirst) {
        Modifier
    } else {
        Modifier.clickable(onClick = DebouncedClick {
            onAction?.invoke(ChapterAction(itemData, chapters, totalCount))
        })
    }

    ConstraintLayout(constraints, modifier = clickModifier.wrapContentHeight()) {
        Box(modifier = Modifier.layoutId("image")) {
            NetworkImage(
                Modifier.height(40.dp).width(40.dp),
                imageUrl,
                true,
                placeholder = painterResource(R.drawable.ic_audiobook_placeholder)
            )
            // Progress is driven only while a download is in progress. The effect is keyed on
            // status, so a status change restarts it.
            if (isDownloadInProgress(chapterDownload.value)) {
                LaunchedEffect(chapterDownload.value?.status) {
                    ChapterItemClickCoroutine(viewModel, context, itemData, chapterDownload, progress)(this)
                }
                // progress holds a percentage, for example 45 becomes 0.45 for the indicator.
                DownloadProgressIndicator(progress.value / 100.0f, 40.dp, 16.dp)
            }
        }
        if (title != null) {
            Text(
                text = title,
                modifier = Modifier.layoutId("title").width(titleWidth.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
        if (timeLength != null) {
            Text(
                text = timeLength,
                modifier = Modifier.layoutId("timeLength"),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
            )
        }
        // Uses the same enable rule as the row, so the icon and the row accept clicks in the same
        // cases.
        DownloadButton(isDownloaded, isFirst, chapterDownload.value, onAction, itemData, chapters, totalCount)
    }
}

/**
 * Play icon at the end of a chapter row, dimmed and inert unless the chapter is first or
 * downloaded.
 */
@Composable
fun DownloadButton(
    isDownloaded: Boolean,
    isFirst: Boolean,
    downloadItem: UserObroTroItem? = null,
    onAction: ((PendingMessage) -> Unit)?,
    itemData: ArticleModel?,
    chapters: List<JsonObject> = emptyList(),
    totalCount: Int = 0
) {
    val permissionMessage = stringResource(R.string.permissionUnavailable)
    val isEnabled = isDownloaded || isFirst
    val showPermissions = remember { mutableStateOf(false) }
    val pendingMessage = remember { mutableStateOf("") }
    if (showPermissions.value) {
        // A denied result posts the permission message; a granted one sends the same ChapterAction
        // as a click.
        PermissionsHandler(showPermissions.value, storagePermissions()) { granted ->
            if (!granted) {
                onAction?.invoke(ShowMessageAction(permissionMessage))
            } else {
                onAction?.let { action ->
                    if (itemData != null) {
                        action(ChapterAction(itemData, chapters, totalCount))
                    }
                }
            }
        }
        showPermissions.value = false
    }

    Box(
        modifier = Modifier.layoutId("Download_Id").wrapContentSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        val icon = ImageVector.vectorResource(R.drawable.ic_play_small)
        // Disabled icons keep the theme color but at 0.2 alpha.
        val tint = AppTheme.colors.textPrimary.copy(alpha = if (isEnabled) 1.0f else 0.2f)
        val iconModifier = Modifier.align(Alignment.Center).size(24.dp)
        var clickModifier: Modifier = Modifier
        if (isEnabled) {
            // With no onAction or no itemData, the click is accepted but does nothing.
            clickModifier = Modifier.clickable(onClick = DebouncedClick {
                onAction?.let { action ->
                    if (itemData != null) {
                        action(ChapterAction(itemData, chapters, totalCount))
                    }
                }
            })
        }
        // The click modifier comes after the size, so only the 24 dp icon responds.
        Icon(icon, "DownloadButton", iconModifier.then(clickModifier), tint)
    }
}

/**
 * The 36 dp tall down-arrow button that AudiobookList uses to load the next page.
 */
@Composable
fun IconButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    AppButton(
        modifier.height(36.dp),
        backgroundColor = AppTheme.colors.buttonBackground,
        onClick = onClick
    ) {
        Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null)
    }
}
