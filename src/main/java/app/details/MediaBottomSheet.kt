/*
 * Renders a modal bottom sheet for one catalog item held as a JSON object in the sheet state, and
 * hands user choices back to the caller as MediaSheetAction values rather than acting on them
 * itself. MediaBottomSheet reads the content type, title, price and album link from that JSON. The
 * helpers below use the same type string to choose the artwork URL, placeholder, image shape and
 * caption row. Favorite and download state are loaded from the repositories in launched effects,
 * and they decide which labels, tints and buttons appear. A successful artwork load writes a
 * blurred bitmap into shared state, which the background then draws. A download goes through a
 * storage permission request first, and only a granted request emits the Download action.
 */
package app.details

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.wallet.local.UserObroTroItem as DownloadItem
import app.wallet.local.ItemStatus as DownloadStatus
import app.ui.theme.AppTheme
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.common.LocalCredits
import app.ui.LocalDownloadRepository
import app.pages.LocalFavoritesRepository
import app.ui.state.isFavorite
import app.ui.state.findDownload
import app.pages.LocalIsLoggedIn
import app.ui.composables.BlurredBackground
import app.navigation2.BottomSheetState
import app.ui.components.RemoteImage
import app.subscription.PermissionsHandler as RequestPermissions
import ui.render.ThrottledAction
import app.subscription.PageUtils.blurBitmap
import app.subscription.formatDuration
import app.subscription.formattedPrice as formatPrice
import app.subscription.ArticleFileHelper.getStoragePermissions as storagePermissions
import coil.compose.AsyncImagePainter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.toArticle
import evtetra.artifact.rendering.ui.model.toArticleModel
import evtetra.artifact.rendering.ui.model.toJson
import ro.orange.games.R

/**
 * With a null onAction every button still renders but clicks do nothing, apart from the download
 * path, which still shows the permission prompt.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MediaBottomSheet(
    bottomSheetState: BottomSheetState,
    modalBottomSheetState: ModalBottomSheetState,
    onAction: ((MediaSheetAction) -> Unit)? = null,
) {
    val article = bottomSheetState.article
    val model = article?.toArticleModel()
    // A missing id or a non-primitive id gives null, and that null is passed to both repository
    // lookups unchanged.
    val id = runCatching { article?.get("id")?.jsonPrimitive }.getOrNull()?.contentOrNull
    // A missing or non-string contentType makes the null cast to JsonElement throw inside
    // runCatching, so the type falls back to "". That value matches no branch below: no image, no
    // caption row, and only the favorite and share buttons.
    val contentType = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("contentType") as JsonElement)
    }.getOrElse { "" }
    // A null title skips the title Text entirely instead of showing an empty line.
    val title = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("title") as JsonElement)
    }.getOrNull()
    // Only the first price is used; with no prices it is null, which later removes the price badge
    // from the purchase row.
    val price = model?.prices?.firstOrNull()
    // albumJson decides whether Go To Album is shown. An album serializes itself, while a track
    // serializes its collectionInfo re-tagged as "ALBUM". A track without collectionInfo, or any
    // other type, gets null and loses the button.
    val albumJson = when (contentType) {
        "ALBUM" -> model?.toJson()
        "FULL_TRACK_MUSIC" -> model?.collectionInfo?.let { it.toArticle("ALBUM").toJson() }
        else -> null
    }
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val imageHeight = 200.dp
    // Screen width in pixels, for example 360 dp at density 3.0 gives 1080. It is passed to the
    // URL builder along with the URL chosen by imageUrl.
    val widthPx = with(LocalDensity.current) { screenWidth.toPx() }.toInt()
    val resizedImageUrl = y_2.buildImageUrl(imageUrl(contentType, article), widthPx, null, 0.5, "jpeg", 0)
    // Built even when artist fields are absent, in which case id and title are empty strings; Go
    // To Artist still appears for music types.
    val artistModel = ArticleModel(
        id = model?.artistId ?: "",
        title = model?.artistName ?: "",
        contentType = "ARTIST",
    )
    LocalIsLoggedIn.current
    val favoritesRepository = LocalFavoritesRepository.current
    val downloadRepository = LocalDownloadRepository.current
    // Starts false and is kept across recreation; the launched effect below overwrites it with the
    // repository's answer.
    val isFavorite = rememberSaveable { mutableStateOf(false) }
    // Null means no download record exists, which selects the purchase button instead of the
    // download button further down.
    val downloadItem = remember { mutableStateOf<DownloadItem?>(null) }
    val showPermissionRequest = remember { mutableStateOf(false) }
    // Holds the id of the item whose download was tapped, so the permission callback can read it
    // after the prompt returns.
    val pendingDownloadId = remember { mutableStateOf("") }
    val permissionUnavailable = stringResource(R.string.permissionUnavailable)
    val addToFavorites = stringResource(R.string.addToFav)
    val removeFromFavorites = stringResource(R.string.removeFromFav)
    stringResource(R.string.addQueueNotLogged)
    stringResource(R.string.addToQueue)
    // Blurred copy of the loaded artwork, drawn behind the sheet content
    val blurredImage = remember { mutableStateOf<ImageBitmap?>(null) }
    val context = LocalContext.current

    val toggleFavorite: () -> Unit = {
        onAction?.invoke(MediaSheetAction.ToggleFavorite(model, bottomSheetState, isFavorite))
    }
    val openAlbum: () -> Unit = {
        onAction?.invoke(MediaSheetAction.OpenAlbum(albumJson, model))
    }
    val openArtist: () -> Unit = {
        onAction?.invoke(MediaSheetAction.OpenArtist(artistModel))
    }

    // Loads the favorite flag for this id and content type from the favorites repository.
    LaunchedEffect(toggleFavorite, true) {
        isFavorite.value = favoritesRepository.isFavorite(id, contentType)
    }
    // Re-queried whenever the id changes; a null result keeps the sheet on the purchase path.
    LaunchedEffect(id) {
        downloadItem.value = downloadRepository.findDownload(id, contentType, model)
    }

    // A tap on Download sets this flag, and the block then composes the permission request. A
    // grant emits Download with the current record and the pending id, and a denial emits
    // ShowMessage with the localized permission text.
    if (showPermissionRequest.value) {
        RequestPermissions(showPermissionRequest.value, storagePermissions()) { granted ->
            if (granted) {
                onAction?.invoke(MediaSheetAction.Download(model, downloadItem.value, pendingDownloadId.value))
            } else {
                onAction?.invoke(MediaSheetAction.ShowMessage(permissionUnavailable))
            }
        }
        // The flag is cleared in the same pass, so the next recomposition drops this block and
        // another tap is needed to request again.
        showPermissionRequest.value = false
    }

    // Back presses are consumed only while the sheet is visible, and they become a Dismiss action.
    BackHandler(enabled = modalBottomSheetState.isVisible) {
        onAction?.invoke(MediaSheetAction.Dismiss)
    }

    Box(
        modifier = Modifier.background(AppTheme.colors.sheetBackground),
        contentAlignment = Alignment.TopCenter,
    ) {
        // Drawn first inside the Box so it sits under the Column; it stays null until the artwork
        // finishes loading.
        BlurredBackground(blurredImage.value)
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            IconButton(
                onClick = { onAction?.invoke(MediaSheetAction.Dismiss) },
                modifier = Modifier.align(Alignment.End),
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
            Spacer(Modifier.height(80.dp))
            // Receives the shared blurredImage state so the image's success callback can fill the
            // background drawn above.
            mediaImage(contentType, imageHeight, resizedImageUrl, blurredImage, context)
            Spacer(Modifier.height(24.dp))
            title?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = AppTheme.typography.body1.copy(
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
            Spacer(Modifier.height(6.dp))
            typeDetails(contentType, article)
            Spacer(Modifier.height(40.dp))

            // A favorite item shows a filled icon tinted with the accent color; otherwise an
            // outlined icon in the primary text color.
            val favoriteIcon =
                if (isFavorite.value) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_outlined
            val favoriteLabel = if (!isFavorite.value) addToFavorites else removeFromFavorites
            val favoriteTint =
                if (isFavorite.value) AppTheme.colors.accent else AppTheme.colors.textPrimary
            actionButton(
                iconRes = favoriteIcon,
                buttonLabel = favoriteLabel,
                contentDescription = "Favorite button",
                onClick = { toggleFavorite() },
                iconTint = favoriteTint,
            )

            actionButton(
                iconRes = R.drawable.ic_share,
                buttonLabel = stringResource(R.string.share),
                contentDescription = "Share",
                iconTint = AppTheme.colors.textPrimary,
                onClick = ThrottledAction {
                    onAction?.invoke(MediaSheetAction.Share(model, bottomSheetState))
                },
            )

            // Only tracks and albums get album, artist and purchase or download rows; games,
            // artists and audiobooks stop at favorite and share.
            when (contentType) {
                "FULL_TRACK_MUSIC", "ALBUM" -> {
                    albumJson?.let {
                        actionButton(
                            iconRes = R.drawable.ic_album,
                            buttonLabel = stringResource(R.string.goToAlbum),
                            contentDescription = "Go To Album",
                            iconTint = AppTheme.colors.textPrimary,
                            onClick = { openAlbum() },
                        )
                    }
                    actionButton(
                        iconRes = R.drawable.ic_artist_solid,
                        buttonLabel = stringResource(R.string.goToArtist),
                        contentDescription = "Go To Artist",
                        iconTint = AppTheme.colors.textPrimary,
                        onClick = { openArtist() },
                    )
                    // With no download record the item is offered for purchase; once a record
                    // exists the row shows its download state instead.
                    if (downloadItem.value == null) {
                        val priceLabel = if (price == null) {
                            null
                        } else {
                            // Credits are looked up by content type, and a missing entry counts as
                            // 0. For example, 2 credits shows the credit label as the badge, while
                            // 0 or a missing entry shows the formatted price.
                            val credits = LocalCredits.current[contentType]
                            if ((credits ?: 0) > 0) {
                                stringResource(R.string.purchaseDialogCredit_1)
                            } else {
                                formatPrice(price.asJsonObject)
                            }
                        }
                        // Tracks get the track purchase label, and albums, the only other type
                        // reaching here, get the album one.
                        val purchaseLabel = stringResource(
                            if (contentType == "FULL_TRACK_MUSIC") R.string.purchaseTrack else R.string.purchaseAlbum
                        )
                        actionButton(
                            iconRes = R.drawable.ic_track_white,
                            buttonLabel = purchaseLabel,
                            contentDescription = "Purchase Track",
                            iconTint = AppTheme.colors.textPrimary,
                            onClick = ThrottledAction {
                                onAction?.invoke(MediaSheetAction.Purchase(model))
                            },
                            badge = priceLabel,
                        )
                    } else {
                        // Downloadable maps to the download label, Playable to the downloaded
                        // label, and any other status, including null, to the downloading label.
                        val status = downloadItem.value?.status
                        val downloadLabel = stringResource(
                            when (status) {
                                DownloadStatus.Downloadable.value -> R.string.downloadLabel
                                DownloadStatus.Playable.value -> R.string.downloadedLabel
                                else -> R.string.downloadingLabel
                            }
                        )
                        val downloadTextColor =
                            if (downloadItem.value?.status == DownloadStatus.Downloadable.value) {
                                AppTheme.colors.textPrimary
                            } else {
                                AppTheme.colors.textDisabled
                            }
                        // The icon stays fully opaque only while downloadable; for example, a
                        // Playable item draws it at alpha 0.2.
                        val downloadTint = AppTheme.colors.textPrimary.copy(
                            alpha = if (downloadItem.value?.status == DownloadStatus.Downloadable.value) 1.0f else 0.2f
                        )
                        // Only items that are still downloadable react to clicks
                        val downloadClick: (() -> Unit)? =
                            if (downloadItem.value?.status == DownloadStatus.Downloadable.value) {
                                {
                                    // Stores the record id as text, or an empty string when
                                    // missing, before raising the flag that composes the
                                    // permission request.
                                    pendingDownloadId.value = downloadItem.value?.id?.toString().orEmpty()
                                    showPermissionRequest.value = true
                                }
                            } else {
                                null
                            }
                        actionButton(
                            iconRes = R.drawable.ic_download,
                            buttonLabel = downloadLabel,
                            textColor = downloadTextColor,
                            contentDescription = "Download Track",
                            onClick = downloadClick,
                            iconTint = downloadTint,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Reads the developer name and the localizedName of the first genre, each falling back to null on
 * its own. The row reads "genre . developer"; the dot appears whenever a genre exists, even with
 * no developer.
 */
@Composable
internal fun developerInfo(article: JsonObject?) {
    val developerName = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("developerName") as JsonElement)
    }.getOrNull()
    val genre = runCatching {
        Json.decodeFromJsonElement<String>(
            article?.get("genres")?.jsonArray?.firstOrNull()?.jsonObject?.get("localizedName") as JsonElement
        )
    }.getOrNull()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
    ) {
        if (genre != null) {
            captionText(genre)
            captionText(".")
        }
        if (developerName != null) {
            captionText(developerName)
        }
    }
}

/**
 * Chooses the image layout by type. Games get a full-width banner at the given height with 10 dp
 * side padding. Music and audiobooks get a square half the screen wide, and artists get the same
 * square clipped to a circle. Each success callback blurs the drawable with radius 25 into the
 * shared state. Other types draw nothing.
 */
@Composable
internal fun mediaImage(
    typeName: String,
    height: Dp,
    imageUrl: String?,
    blurredImage: MutableState<ImageBitmap?>,
    context: Context,
) {
    when (typeName) {
        "ONLINE_GAME", "GAME", "CLOUD_GAME" -> {
            RemoteImage(
                modifier = Modifier
                    .layoutId("image")
                    .padding(start = 10.dp, end = 10.dp)
                    .fillMaxWidth()
                    .height(height),
                url = imageUrl,
                error = painterResource(placeholderRes(typeName)),
                placeholder = painterResource(placeholderRes(typeName)),
                onSuccess = {
                    blurredImage.value = blurBitmap(25.0f, context, it.result.drawable.toBitmap()).asImageBitmap()
                },
            )
        }

        "ALBUM", "FULL_TRACK_MUSIC", "AUDIO_BOOK" -> {
            // Integer division of the screen width, so a 411 dp screen gives a 205 dp square.
            val size = (LocalConfiguration.current.screenWidthDp / 2).dp
            RemoteImage(
                modifier = Modifier
                    .layoutId("image")
                    .width(size)
                    .height(size),
                url = imageUrl,
                error = painterResource(placeholderRes(typeName)),
                placeholder = painterResource(placeholderRes(typeName)),
                onSuccess = {
                    blurredImage.value = blurBitmap(25.0f, context, it.result.drawable.toBitmap()).asImageBitmap()
                },
                contentScale = ContentScale.FillBounds,
            )
        }

        "ARTIST" -> {
            val size = (LocalConfiguration.current.screenWidthDp / 2).dp
            RemoteImage(
                modifier = Modifier
                    .layoutId("image")
                    .width(size)
                    .height(size)
                    .clip(CircleShape),
                url = imageUrl,
                error = painterResource(placeholderRes(typeName)),
                placeholder = painterResource(placeholderRes(typeName)),
                onSuccess = { it: AsyncImagePainter.State.Success ->
                    blurredImage.value = blurBitmap(25.0f, context, it.result.drawable.toBitmap()).asImageBitmap()
                },
                contentScale = ContentScale.FillBounds,
            )
        }

        else -> {}
    }
}

/**
 * Games show developer and genre, and albums and tracks show artist and duration. Any other type,
 * including null, shows no caption row.
 */
@Composable
internal fun typeDetails(typeName: String?, article: JsonObject?) {
    when (typeName) {
        "ONLINE_GAME", "GAME", "CLOUD_GAME" -> developerInfo(article)
        "ALBUM", "FULL_TRACK_MUSIC" -> artistAndDuration(article)
        else -> {}
    }
}

/**
 * Uses subtitle2 in the secondary text color, both taken from composition locals, so every caption
 * piece looks alike.
 */
@Composable
internal fun captionText(text: String) {
    Text(
        text = text,
        style = LocalAppTypography.current.subtitle2.copy(color = LocalAppColors.current.textSecondary),
    )
}

/**
 * Duration is decoded as a Long and formatted through formatDuration. The "|" separator follows
 * the artist name only when a name exists, so a missing duration leaves a trailing bar.
 */
@Composable
internal fun artistAndDuration(article: JsonObject?) {
    val artistName = runCatching {
        Json.decodeFromJsonElement<String>(article?.get("artistName") as JsonElement)
    }.getOrNull()
    val duration = runCatching {
        Json.decodeFromJsonElement<Long>(article?.get("duration") as JsonElement)
    }.getOrNull()
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
    ) {
        if (artistName != null) {
            captionText(artistName)
            captionText("|")
        }
        if (duration != null) {
            captionText(formatDuration(duration).toString())
        }
    }
}

/**
 * A null onClick makes the whole row inert and dims nothing by itself; callers pass textColor and
 * iconTint for that. The label takes the remaining width through its weight, which pushes an
 * optional badge to the end.
 */
@Composable
internal fun actionButton(
    iconRes: Int,
    buttonLabel: String,
    textColor: Color = LocalAppColors.current.textPrimary,
    contentDescription: String,
    onClick: (() -> Unit)?,
    iconTint: Color,
    badge: String? = null,
) {
    // The whole row is clickable as well as the icon, so a tap on the label triggers the same
    // action.
    val clickModifier = if (onClick == null) null else Modifier.clickable { onClick() }
    Row(
        modifier = clickModifier ?: Modifier,
        horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clickable rows get an IconButton, others a plain icon of the same size
        onClick?.let { action ->
            IconButton(onClick = { action() }) {
                Icon(
                    imageVector = ImageVector.vectorResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(24.dp),
                    tint = iconTint,
                )
            }
        } ?: Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(24.dp),
                tint = iconTint,
            )
        }
        Text(
            text = buttonLabel,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.subtitle2.copy(color = textColor),
        )
        // Only the purchase row passes a badge; it holds the price or credit text inside an
        // accent-colored outline.
        badge?.let {
            Text(
                text = it,
                modifier = Modifier
                    .padding(end = 8.dp)
                    .wrapContentSize()
                    .border(
                        0.5.dp,
                        AppTheme.colors.accent,
                        RoundedCornerShape(with(LocalDensity.current) { 2.dp.toPx() }),
                    )
                    .padding(4.dp, 3.dp, 4.dp, 3.dp),
                style = AppTheme.typography.subtitle1.copy(color = AppTheme.colors.accent),
            )
        }
    }
}

/**
 * Games use the banner template URL, while music, artists and audiobooks use the imageUrl field. A
 * missing or non-string value yields null, and so does any other type.
 */
@Composable
fun imageUrl(type: String, artWorkDetails: JsonObject?): String? = when (type) {
    "ONLINE_GAME", "GAME", "CLOUD_GAME" -> runCatching {
        bannerTemplateUrl(artWorkDetails)?.let { Json.decodeFromJsonElement<String>(it) }
    }.getOrNull()

    "ALBUM", "FULL_TRACK_MUSIC", "ARTIST", "AUDIO_BOOK" -> runCatching {
        // The inner runCatching turns a missing key, whose null cast would throw, into null before
        // any decoding is tried.
        runCatching { artWorkDetails?.get("imageUrl") as JsonElement }.getOrNull()
            ?.let { Json.decodeFromJsonElement<String>(it) }
    }.getOrNull()

    else -> null
}

/**
 * Takes the first additionalArtworks entry whose artworkClass is "BANNER" and whose group is
 * "Banner 1", and returns its templateUrl element still undecoded. A missing array, no match, or a
 * non-object or incomplete entry reached before the match throws inside and yields null.
 */
fun bannerTemplateUrl(artWorkDetails: JsonObject?): JsonElement? = runCatching {
    val banner = (artWorkDetails?.get("additionalArtworks") as JsonArray).firstOrNull { artwork ->
        val artworkObject = artwork as JsonObject
        Json.decodeFromJsonElement<String>(artworkObject["artworkClass"] as JsonElement) == "BANNER" &&
            Json.decodeFromJsonElement<String>(artworkObject["group"] as JsonElement) == "Banner 1"
    }
    (banner as JsonObject)["templateUrl"] as JsonElement
}.getOrNull()

/**
 * The three game types share one drawable. Unknown types get -1, but mediaImage only calls this
 * for types it lists.
 */
@Composable
fun placeholderRes(type: String?): Int = when (type) {
    "ONLINE_GAME" -> R.drawable.ic_games_placeholder
    "GAME" -> R.drawable.ic_games_placeholder
    "ALBUM" -> R.drawable.ic_album_placeholder
    "CLOUD_GAME" -> R.drawable.ic_games_placeholder
    "FULL_TRACK_MUSIC" -> R.drawable.ic_track_placeholder
    "ARTIST" -> R.drawable.ic_artist_placeholder
    "AUDIO_BOOK" -> R.drawable.ic_audiobook_placeholder
    else -> -1
}
