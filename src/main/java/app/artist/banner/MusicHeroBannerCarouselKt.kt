/*
 * Renders a hero carousel of entries taken from a UI structure's JSON data. showEntries keeps one
 * MutableState per shown field plus a saved index, and starts CarouselLoadEffect.run, which
 * refills those states whenever the index changes and advances the index on a timer.
 * showCarouselCard lays out a 380dp card with an image tap area, previous and next tap zones, and
 * a details slot. showArticleDetails fills that slot with the title, a metadata row, the CTA and
 * the action buttons. Most taps end in an Event object handed to the optional onTrackClick
 * callback, so with no callback most of them have no visible effect.
 */
@file:JvmName("MusicHeroBannerCarouselKt")

package app.artist.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker
import unnamed.RemoteConfiguration
import app.ui.action.OpenArticleAction as AddFavoriteAction
import app.ui.action.OpenStructureAction as OpenDeepLinkAction
import app.ui.action.ArticleLinkAction as RemoveFavoriteAction
import app.ui.action.ArticleAction as ShareAction
import app.ui.action.ShowMessageAction
import app.ui.action.DownloadArticleAction
import app.ui.action.PurchaseArticleAction as OpenCreditPurchaseAction
import app.ui.action.PlayArticleAction
import app.ui.action.PurchaseArticleAction
import ui.render.ThrottledAction as SingleClickListener
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.ui.common.LocalCredits
import app.pages.LocalFavoritesRepository
import app.ui.common.LocalIsSubscribed
import app.ui.common.LocalPurchasedIds
import app.pages.LocalRemoteConfiguration
import app.pages.ObroTroRepository
import app.pages.PageStructures.buildArticleJson as buildArticleLink
import app.pages.UiStructureProperties.getCustomProperties as structureSettings
import app.ui.structure.ActionIconButton as AppIconButton
import app.ui.composables.ImageBackground
import app.ui.composables.LifecycleEffect as LifecycleEventEffect
import app.tracks.ui.CreditBadge as CreditLabel
import messages.PendingMessage as Event
import app.ui.theme.AppTheme
import app.subscription.PermissionsHandler as PermissionRequest
import app.subscription.ArticleFileHelper.buildDownloadPath as buildDownloadInfo
import app.subscription.formatDate
import app.subscription.formatDuration
import app.util.getCtaTextRes
import app.subscription.formattedPrice as priceText
import app.subscription.ArticleFileHelper.checkTrackStorageExistance as refreshWalletItem
import app.subscription.ArticleFileHelper.getStoragePermissions as storagePermissions
import app.subscription.PageUtils.updateItemStatus as updateWalletItemStatus
import app.wallet.local.ItemStatus
import app.wallet.local.UserObroTroItem
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.articleModelFromJson
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.toArticleModel
import evtetra.artifact.rendering.ui.model.toJson
import ro.orange.games.R
import voucher.ui.CtaButton
import app.artist.banner.TitleButton as ArtistName
import evtetra.artifact.rendering.ui.model.type
import evtetra.artifact.rendering.ui.model.id
import evtetra.artifact.rendering.ui.model.onlyWithAlbum

/**
 * Metadata for entries that are not full tracks; each value that is present gets a divider before
 * it. The owner label is held between 50dp and screenWidthDp / 3.5 dp, for example about 102.9dp
 * on a 360dp screen. duration must parse as a Long, because toLong throws on any other text.
 */
@Composable
private fun showMetadataRow(
    label: String?,
    screenWidthDp: Int,
    duration: String?,
    numberOfTracks: String?
) {
    if (label != null) {
        showDivider()
        showLabel(label, Modifier.widthIn(50.dp, (screenWidthDp / 3.5).dp))
    }
    if (duration != null) {
        showDivider()
        showLabel(formatDuration(duration.toLong()))
    }
    if (numberOfTracks != null) {
        showDivider()
        showLabel(numberOfTracks + "" + stringResource(R.string.tracks))
    }
}

/**
 * A 1dp by 16dp vertical rule in the secondary text colour, placed before each metadata item.
 */
@Composable
private fun showDivider() {
    val colors = LocalAppColors.current
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = colors.secondaryText
    )
}

/**
 * Lays out the details slot: an optional title, the metadata bar, then a 36dp row holding the CTA,
 * the action buttons, favorite and share. The favorite and share buttons only forward an Event
 * through onTrackClick, so a null callback leaves them inert.
 */
@Composable
fun showArticleDetails(
    title: String?,
    onTitleClick: () -> Unit,
    ctaText: String,
    onCtaClick: () -> Unit,
    onTrackClick: ((Event) -> Unit)?,
    isFavorite: Boolean,
    articleModel: ArticleModel,
    walletItem: UserObroTroItem?,
    entry: JsonObject?,
    isFullTrack: Boolean?,
    artistName: String?,
    collectionName: String?,
    duration: String?,
    releaseDate: String?,
    owner: String?,
    numberOfTracks: String?,
    price: JsonElement?,
    openArtistDetails: () -> Unit
) {
    // Shared by the favorite and share buttons, so both are 36dp squares that match the row
    // height, drawn on the CTA background with the resource corner radius.
    val iconModifier = Modifier
        .background(
            AppTheme.colors.ctaBackground,
            RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        )
        .size(36.dp)
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        if (title != null) {
            showTitle(title, onTitleClick)
        }

        showActionBar(
            isFullTrack,
            artistName,
            collectionName,
            duration,
            releaseDate,
            owner,
            numberOfTracks,
            openArtistDetails
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // weight(1f) makes the CTA take whatever width the fixed-size buttons after it leave.
            CtaButton(Modifier.weight(1f), ctaText, onClick = onCtaClick)

            showActionButtons(price, walletItem, articleModel, onTrackClick)

            // The same isFavorite flag picks the icon, the tint and which event a tap sends, so
            // all three stay in step.
            val favoriteIcon = if (isFavorite) {
                painterResource(R.drawable.ic_favorite_filled)
            } else {
                painterResource(R.drawable.ic_favorite_outlined)
            }
            val favoriteTint = if (isFavorite) {
                AppTheme.colors.favorite
            } else {
                AppTheme.colors.textPrimary
            }
            // A tap sends RemoveFavoriteAction while isFavorite is true and AddFavoriteAction
            // otherwise, both tagged "Explore Page" and "HERO" and carrying the current article.
            AppIconButton(
                modifier = iconModifier,
                painter = favoriteIcon,
                contentDescription = "Favorite button",
                tint = favoriteTint,
                onClick = {
                    onTrackClick?.invoke(
                        if (isFavorite) {
                            RemoveFavoriteAction("Explore Page", "HERO", articleModel)
                        } else {
                            AddFavoriteAction("Explore Page", "HERO", articleModel)
                        }
                    )
                }
            )

            val shareIcon = painterResource(R.drawable.ic_share)
            val shareTint = AppTheme.colors.textPrimary
            // Share sends ShareAction with only the page tag and the article, without the "HERO"
            // tag that the favorite events carry.
            AppIconButton(
                modifier = iconModifier,
                painter = shareIcon,
                contentDescription = "Share button",
                tint = shareTint,
                onClick = {
                    onTrackClick?.invoke(ShareAction("Explore Page", articleModel))
                }
            )
        }
    }
}

/**
 * A single-line label that ellipsizes, styled from h4 at 14sp medium weight in the secondary text
 * colour; callers pass a width bound when the text can be long.
 */
@Composable
private fun showLabel(text: String, modifier: Modifier = Modifier) {
    val typography = LocalAppTypography.current
    val colors = LocalAppColors.current
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography.h4.copy(
            color = colors.secondaryText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    )
}

/**
 * Starts with the artist name when present, then picks a metadata row from isFullTrack. True gives
 * collection, duration and release date; false gives owner, duration and track count; null shows
 * only the artist name. The artist name gets the same 50dp to screenWidthDp / 3.5 width bound as
 * the first label.
 */
@Composable
private fun showActionBar(
    isFullTrack: Boolean?,
    artistName: String?,
    collectionName: String?,
    duration: String?,
    releaseDate: String?,
    owner: String?,
    numberOfTracks: String?,
    openArtistDetails: () -> Unit
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (artistName != null) {
            ArtistName(
                artistName,
                Modifier.widthIn(50.dp, (screenWidthDp / 3.5).dp),
                onClick = openArtistDetails
            )
        }
        if (isFullTrack != null) {
            if (isFullTrack) {
                showTrackMetadataRow(collectionName, screenWidthDp, duration, releaseDate)
            } else {
                showMetadataRow(owner, screenWidthDp, duration, numberOfTracks)
            }
        }
    }
}

/**
 * Entry point of the carousel. It returns before creating any state when the structure has no
 * entries array or an empty one, which is what lets the effect and advanceIndex assume at least
 * one entry.
 */
@Composable
fun showEntries(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    articleId: Any? = null,
    onTrackClick: ((Event) -> Unit)? = null
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val entries = structure.data.getAsJsonArray("entries")
    if (entries == null || entries.size() == 0) return

    // delay treats cycleInterval from the structure's custom properties as milliseconds; without
    // that property the carousel advances every 6000 ms.
    val interval = structureSettings(structure)?.get("cycleInterval")?.asLong ?: 6000L
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val isSubscribed: Boolean = LocalIsSubscribed.current
    val purchasedIds = LocalPurchasedIds.current

    // Only the index is saveable. The other fields use plain remember and are filled again by the
    // effect, because a snapshotFlow emits the restored index first.
    val currentIndex = rememberSaveable { mutableStateOf(0) }
    // A saved index past the end of a shorter list starts again at the first entry.
    if (currentIndex.value >= entries.size()) currentIndex.value = 0
    // These states start empty or null and are first filled when the collector handles the initial
    // index, so the first frame can show blank fields.
    val ctaText = remember { mutableStateOf("") }
    val imageUrl = remember { mutableStateOf("") }
    val title = remember { mutableStateOf<String?>(null) }
    val artistName = remember { mutableStateOf<String?>(null) }
    val collectionName = remember { mutableStateOf<String?>(null) }
    val collectionArticleId = remember { mutableStateOf<String?>(null) }
    val owner = remember { mutableStateOf<String?>(null) }
    val numberOfTracks = remember { mutableStateOf<String?>(null) }
    val duration = remember { mutableStateOf<String?>(null) }
    val releaseDate = remember { mutableStateOf<String?>(null) }
    val price = remember { mutableStateOf<JsonElement?>(null) }
    val contentId = remember { mutableStateOf("") }
    val contentType = remember { mutableStateOf("") }
    val isFullTrack = remember { mutableStateOf(false) }
    val isFavorite = remember { mutableStateOf(false) }
    val walletItem = remember { mutableStateOf<UserObroTroItem?>(null) }
    val artist = remember { mutableStateOf<ArticleModel?>(null) }

    val favoritesRepository = LocalFavoritesRepository.current
    val walletRepository = ObroTroRepository.current

    // article is seeded from the current entry so the CTA text below has a model during the first
    // composition, before the effect has run.
    val article = remember {
        mutableStateOf(entries.get(currentIndex.value).asJsonObject.fromJsonObject())
    }

    val credits = LocalCredits.current
    // A type missing from the credits map counts as zero credits.
    val hasCredit = (credits[article.value.type] ?: 0) > 0
    // Recomputed on every composition from the article, subscription, purchased ids, credit and
    // whether a wallet item exists, so it follows each entry the effect loads.
    ctaText.value = stringResource(
        getCtaTextRes(
            article.value,
            isSubscribed,
            purchasedIds,
            hasCredit,
            walletItem.value != null
        )
    )

    // The click lambdas are remembered per onTrackClick and read article.value or artist.value at
    // click time. They therefore act on the entry shown when tapped without being recreated on
    // each swap.
    val openArticle: () -> Unit = remember(onTrackClick) {
        {
            // Only albums add an artist_id parameter to the link; other types build it with null
            // params.
            val params = if (article.value.type == "ALBUM") {
                mapOf("artist_id" to article.value.artistId)
            } else {
                null
            }
            // The analytics event is recorded even when onTrackClick is null.
            AnalyticsTracker.track(AnalyticsTracker.events().articleOpened(article.value))
            onTrackClick?.invoke(OpenDeepLinkAction(buildArticleLink(article.value, params)))
        }
    }
    val play: () -> Unit = remember(onTrackClick) {
        {
            onTrackClick?.invoke(PlayArticleAction(article.value))
        }
    }
    val purchase: () -> Unit = remember(onTrackClick) {
        {
            onTrackClick?.invoke(PurchaseArticleAction(article.value))
        }
    }
    val openArtist: () -> Unit = remember(onTrackClick) {
        {
            // With no artist model, the link becomes an empty string.
            onTrackClick?.invoke(
                OpenDeepLinkAction(artist.value?.let { buildArticleLink(it, null) } ?: "")
            )
        }
    }

    val entryCount = entries.size()
    // Keyed only on the entries array, so the effect restarts when a different array instance
    // arrives. A new screen width, interval or repository alone does not restart it, because those
    // values are captured when it launches.
    LaunchedEffect(entries) {
        CarouselLoadEffect.run(
            this,
            currentIndex,
            entries,
            article,
            contentType,
            isFullTrack,
            screenWidthDp,
            imageUrl,
            title,
            artistName,
            collectionName,
            owner,
            numberOfTracks,
            duration,
            releaseDate,
            price,
            collectionArticleId,
            contentId,
            artist,
            favoritesRepository,
            isFavorite,
            walletRepository,
            walletItem,
            interval,
            entryCount
        )
    }

    // Remembered once. On every resume, if a wallet item is loaded, it passes that item and the
    // current article to refreshWalletItem; other lifecycle events are ignored.
    val onLifecycleEvent: (LifecycleOwner, Lifecycle.Event) -> Unit = remember {
        { _: LifecycleOwner, event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                walletItem.value?.let { refreshWalletItem(it, article.value) }
            }
        }
    }
    LifecycleEventEffect(onEvent = onLifecycleEvent)

    // The whole card is built inside ImageBackground with the current imageUrl, and the string it
    // passes back goes to showCarouselCard as imageData.
    ImageBackground(imageUrl.value) { image: String ->
        val onPrevious: () -> Unit = remember(currentIndex, entryCount) {
            { advanceIndex(entryCount, currentIndex, -1) }
        }
        val onCardClick: () -> Unit = remember(openArticle) {
            { openArticle() }
        }
        val cardClick = SingleClickListener(onCardClick)
        // Previous and next both go through advanceIndex, which wraps at the ends. The index
        // change makes the effect load that entry and restart the auto-advance timer, so a manual
        // move also postpones the next automatic one.
        val onNext: () -> Unit = remember(currentIndex, entryCount) {
            { advanceIndex(entryCount, currentIndex, 1) }
        }
        showCarouselCard(
            image,
            onPrevious,
            cardClick,
            onNext,
            walletItem.value,
            contentType.value,
            articleId
        ) {
            // onCtaClick plays when the wallet lookup found an item and purchases otherwise. The
            // choice is made on each composition, so it switches once walletItem is written.
            showArticleDetails(
                title = title.value,
                onTitleClick = openArticle,
                ctaText = ctaText.value,
                onCtaClick = if (walletItem.value != null) play else purchase,
                onTrackClick = onTrackClick,
                isFavorite = isFavorite.value,
                articleModel = article.value,
                walletItem = walletItem.value,
                entry = entries.get(currentIndex.value).asJsonObject,
                isFullTrack = isFullTrack.value,
                artistName = artistName.value,
                collectionName = collectionName.value,
                duration = duration.value,
                releaseDate = releaseDate.value,
                owner = owner.value,
                numberOfTracks = numberOfTracks.value,
                price = price.value,
                openArtistDetails = openArtist
            )
        }
    }
}

/**
 * Shows the download control when a wallet item exists and a purchase-related label otherwise. A
 * download tap on a Downloadable item sets requestPermission; the next composition shows
 * PermissionRequest for the storage permissions and clears the flag, so each later tap starts a
 * fresh request.
 */
@Composable
fun showActionButtons(
    price: JsonElement?,
    walletItem: UserObroTroItem?,
    articleModel: ArticleModel,
    onTrackClick: ((Event) -> Unit)?
) {
    val permissionMessage = stringResource(R.string.permissionUnavailable)
    val requestPermission = remember { mutableStateOf(false) }
    if (requestPermission.value) {
        // On grant it records analytics, marks the wallet item with the Pending status and sends
        // DownloadArticleAction with the download path and collection id; on denial it only sends
        // the permission message.
        PermissionRequest(requestPermission.value, storagePermissions()) { granted: Boolean ->
            if (!granted) {
                onTrackClick?.invoke(ShowMessageAction(permissionMessage))
            } else {
                AnalyticsTracker.track(AnalyticsTracker.events().downloadStarted(articleModel))
                updateWalletItemStatus(walletItem, ItemStatus.Pending.value, articleModel)
                onTrackClick?.invoke(
                    DownloadArticleAction(
                        walletItem,
                        buildDownloadInfo(articleModel),
                        articleModel.collectionInfo?.id
                    )
                )
            }
        }
        requestPermission.value = false
    }

    Box(
        modifier = Modifier
            .background(
                AppTheme.colors.ctaBackground,
                RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
            )
            .height(36.dp)
            .padding(horizontal = 6.dp),
        contentAlignment = Alignment.Center
    ) {
        // downloadShown is null exactly when there is no wallet item, and that null selects the
        // label branch below.
        val downloadShown = if (walletItem == null) {
            null
        } else {
            val downloadIcon = painterResource(R.drawable.ic_download)
            // The icon is drawn at full opacity only for the Downloadable status; every other
            // status draws it at 0.2 alpha.
            val downloadTint = AppTheme.colors.textPrimary.copy(
                alpha = if (walletItem.status == ItemStatus.Downloadable.value) 1.0f else 0.2f
            )
            Icon(
                painter = downloadIcon,
                contentDescription = "DownloadButton",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(24.dp)
                    .clickable {
                        // Only Downloadable starts the permission request; Playable and any other
                        // status do nothing on tap.
                        when (walletItem.status) {
                            ItemStatus.Downloadable.value -> requestPermission.value = true
                            ItemStatus.Playable.value -> {}
                        }
                    },
                tint = downloadTint
            )
            Unit
        }

        // With no wallet item, the label is chosen in this order: the onlyWithAlbum text when
        // collectionInfo.onlyWithAlbum is true, then credit text when credits exist for this type,
        // then the price when one exists. If none of these applies, the box stays empty.
        if (downloadShown == null) {
            if (articleModel.collectionInfo?.onlyWithAlbum == true) {
                // The collection is turned into an "ALBUM" model and serialised here, then parsed
                // back on click to build the album link with this article's artist_id.
                val albumJson = articleModel.collectionInfo?.let { it.toArticleModel("ALBUM").toJson() }
                val openAlbum: () -> Unit = {
                    if (albumJson != null) {
                        val album = articleModelFromJson(albumJson)
                        onTrackClick?.invoke(
                            OpenDeepLinkAction(
                                buildArticleLink(album, mapOf("artist_id" to articleModel.artistId))
                            )
                        )
                    }
                }
                val text = stringResource(R.string.onlyWithAlbum)
                val style = AppTheme.typography.h4.copy(
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Justify
                )
                // The album opens only when onTrackClick is set.
                val onClick: () -> Unit = remember(onTrackClick, openAlbum) {
                    {
                        if (onTrackClick != null) {
                            openAlbum()
                        }
                    }
                }
                Text(text, Modifier.clickable(onClick = onClick), style = style)
            } else {
                if ((LocalCredits.current[articleModel.type] ?: 0) > 0) {
                    val configuration: RemoteConfiguration? = LocalRemoteConfiguration.current
                    // Remote configuration decides between the credit text and CreditLabel; both
                    // send OpenCreditPurchaseAction on tap, and a missing configuration falls
                    // through to CreditLabel.
                    if (configuration?.credit?.textEnabled == true) {
                        val text = stringResource(R.string.purchaseDialogCredit_1)
                        val style = AppTheme.typography.h4.copy(
                            color = AppTheme.colors.textPrimary,
                            textAlign = TextAlign.Justify
                        )
                        Text(
                            text,
                            Modifier.clickable {
                                onTrackClick?.invoke(OpenCreditPurchaseAction(articleModel))
                            },
                            style = style
                        )
                    } else {
                        val creditModifier = Modifier
                            .wrapContentWidth()
                            .clickable {
                                onTrackClick?.invoke(OpenCreditPurchaseAction(articleModel))
                            }
                        CreditLabel(
                            creditModifier,
                            AppTheme.typography.h4.copy(
                                color = AppTheme.colors.textPrimary,
                                textAlign = TextAlign.Justify
                            )
                        )
                    }
                } else {
                    if (price != null) {
                        // price must be a JSON object here, because asJsonObject throws for any
                        // other element the prices array may hold; a tap on it also sends
                        // OpenCreditPurchaseAction.
                        val text = priceText(price.asJsonObject)
                        val style = AppTheme.typography.h4.copy(color = AppTheme.colors.textPrimary)
                        Text(
                            text,
                            Modifier.clickable {
                                onTrackClick?.invoke(OpenCreditPurchaseAction(articleModel))
                            },
                            textAlign = TextAlign.Justify,
                            style = style
                        )
                    }
                }
            }
        }
    }
}

/**
 * A single-line h3 title in the primary text colour that ellipsizes and calls onClick on tap.
 */
@Composable
fun showTitle(text: String, onClick: () -> Unit) {
    val typography = LocalAppTypography.current
    val colors = LocalAppColors.current
    val style = typography.h3.copy(color = colors.textPrimary)
    Text(
        text = text,
        modifier = Modifier.clickable(onClick = onClick),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

/**
 * Metadata for full tracks: the collection name with the same width bound as the owner label, the
 * duration, and the release date formatted by formatDate with a null second argument. Unlike the
 * other row, a duration of exactly "0" is hidden.
 */
@Composable
private fun showTrackMetadataRow(
    label: String?,
    screenWidthDp: Int,
    duration: String?,
    releaseDate: String?
) {
    if (label != null) {
        showDivider()
        showLabel(label, Modifier.widthIn(50.dp, (screenWidthDp / 3.5).dp))
    }
    if (duration != null) {
        if (duration != "0") {
            showDivider()
            showLabel(formatDuration(duration.toLong()))
        }
    }
    if (releaseDate != null) {
        showDivider()
        showLabel(formatDate(releaseDate, null))
    }
}

/**
 * Lays out a fixed 380dp card of tap targets with no background of their own. The image area calls
 * onClick, 48dp zones at the start and end edges, vertically centred on the image area, call
 * onPrevious and onNext, and the details slot sits below.
 */
@Composable
private fun showCarouselCard(
    imageData: String,
    onPrevious: () -> Unit,
    onClick: () -> Unit,
    onNext: () -> Unit,
    walletItem: UserObroTroItem?,
    contentType: String,
    articleId: Any? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val selectedImage = remember { mutableStateOf<Any?>(null) }
    val constraintSet = ConstraintSet {
        val image = createRefFor("image")
        val previous = createRefFor("previous")
        val next = createRefFor("next")
        val details = createRefFor("details")
        // The image's tap area takes the height the details leave
        constrain(image) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(details.top)
            height = Dimension.fillToConstraints
        }
        constrain(previous) {
            start.linkTo(parent.start)
            top.linkTo(image.top)
            bottom.linkTo(image.bottom)
        }
        constrain(next) {
            end.linkTo(parent.end)
            top.linkTo(image.top)
            bottom.linkTo(image.bottom)
        }
        constrain(details) {
            top.linkTo(image.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
        }
    }
    ConstraintLayout(
        constraintSet = constraintSet,
        modifier = Modifier
            .fillMaxWidth()
            .height(380.dp)
    ) {
        Box(
            modifier = Modifier
                .layoutId("image")
                .fillMaxWidth()
                .clickable(onClick = onClick)
        )
        // previous and next come after the image box, so they are drawn above it and take taps
        // inside their 48dp squares before the image area does.
        Box(
            modifier = Modifier
                .layoutId("previous")
                .size(48.dp)
                .clickable(onClick = onPrevious)
        )
        Box(
            modifier = Modifier
                .layoutId("next")
                .size(48.dp)
                .clickable(onClick = onNext)
        )
        Box(modifier = Modifier.layoutId("details")) {
            content()
        }
    }
}

// Moves the index by step, wrapping around at both ends.
internal fun advanceIndex(count: Int, index: MutableState<Int>, step: Int) {
    // With count 5, index 4 and step 1 give 5, past last 4, so the result is 0; index 0 and step
    // -1 give -1, so the result is 4. Any overshoot lands on 0 or last rather than on a wrapped
    // remainder, and count must be at least 1, or last becomes -1.
    var next = index.value + step
    val last = count - 1
    if (next > last) {
        next = 0
    } else if (next < 0) {
        next = last
    }
    index.value = next
}
