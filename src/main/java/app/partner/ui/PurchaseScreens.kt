/*
 * Compose screens for a purchase flow: a header with a close button, an article details view with
 * artwork and metadata, a purchase dialog with bullet points and a line above the options, and
 * small shared text and divider pieces. showContentPurchase chooses between the paid header and
 * the free content view by isFree and contentType. The content-type strings PLAYLIST, ALBUM,
 * FULL_TRACK_MUSIC and AUDIO_BOOK drive titles through getPurchaseTitle and placeholders through
 * getPlaceholderImage. showTrackMetadata, showDivider and showStyledText together build the
 * single-line metadata row, with a divider before each item. No state is held here; every value
 * comes from parameters, string resources or composition locals.
 */
package app.partner.ui

import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.connector.categoriesJson
import app.connector.isDtoType
import app.expandable.text.StyledText
import app.subscription.bulletPoints
import app.subscription.formatDate
import app.subscription.formatDuration
import app.subscription.splitBulletPoints
import app.ui.components.RemoteImage
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import app.pages.UiDefaults.zeroProvider as LocalConfigProvider
import app.ui.structure.ActionButton
import app.ui.theme.appColors
import app.ui.theme.appTypography
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.MentCategories
import com.evtetra.business.content.models.PurchaseOption
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R

/**
 * Emits up to three metadata items in the order entry count, duration, date, each preceded by a
 * vertical divider. A null argument skips both its item and its divider. It emits no container of
 * its own, so the caller's Row lays the items out side by side.
 */
@Composable
fun showTrackMetadata(
    duration: String?,
    entryCount: String?,
    validFrom: String?
) {
    // The count is joined directly to the tracks string with no separator added here; "12" becomes
    // "12" immediately followed by that resource text.
    if (entryCount != null) {
        showDivider()
        showStyledText(
            text = "$entryCount${stringResource(R.string.tracks)}"
        )
    }
    duration?.let {
        showDivider()
        // duration must parse as a Long, since toLong throws NumberFormatException on text such as
        // "3:20" or an empty string; only numeric strings may be passed.
        showStyledText(
            text = formatDuration(duration.toLong())
        )
    }
    validFrom?.let {
        showDivider()
        // Passing toFormat = null leaves the output format to formatDate.
        showStyledText(
            text = formatDate(input = validFrom, toFormat = null)
        )
    }
}

/**
 * Header for the paid case: close button at the end edge, a centred purchase options title, and an
 * optional subtitle with 14.dp top spacing. A null subtitle drops its Text entirely rather than
 * leaving an empty gap.
 */
@Composable
fun showPurchaseHeader(
    subtitle: String?,
    onCloseClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // align(Alignment.End) overrides the column's centre alignment for this child only, so the
        // button sits at the end edge while the title stays centred.
        ActionButton(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.End),
            icon = painterResource(R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = appColors().textPrimary,
            onClick = onCloseClicked
        )
        Text(
            text = stringResource(R.string.purchaseOptions),
            style = appTypography().h1.copy(
                color = appColors().textPrimary,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.fillMaxWidth()
        )
        subtitle?.let {
            Text(
                text = subtitle,
                style = appTypography().h4.copy(
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = 14.dp
                )
            )
        }
    }
}

/**
 * Details for free content: a title from contentType, a 100.dp image, the developer text, and a
 * row with the name plus metadata. Each article getter is wrapped in runCatching so a getter that
 * throws hides only that one field instead of failing composition.
 */
@Composable
fun showArticleDetails(
    contentType: String,
    article: ArticleModel?,
    onCloseClicked: () -> Unit
) {
    // Taken from the current configuration; it bounds the width of the name in the metadata row
    // below.
    val screenHeightDp =
        LocalConfiguration.current.screenHeightDp
    val title = getPurchaseTitle(
        contentType = contentType,
        categoryName = null
    )
    // A null article yields "", so the Text below still renders, just empty; null comes out only
    // when getDeveloper throws, and then that Text is skipped.
    val articleDescription = runCatching { article?.getDeveloper() ?: "" }.getOrNull()
    // getOrDefault keeps description non-null, so the y_2 call below always receives a String
    // here.
    val description = runCatching { article?.getDescription() ?: "" }.getOrDefault("")
    // Uses the same arguments (100, "jpeg", 0) as the matching call in showPurchaseDialog, so both
    // screens build the image URL the same way.
    val shortDescription = y_2.buildImageUrl(description, 100, null, null, "jpeg", 0)
    val articleName = runCatching { article?.getName() }.getOrNull()
    val artist = runCatching { article?.getArtistName() }.getOrNull()
    val articleReleaseYear = runCatching { article?.getReleaseYear() }.getOrNull()
    val articleDurrartion = runCatching { article?.getDuration() }.getOrNull()
    val articleContentId = runCatching { article?.getContentId() }.getOrNull()

    // Main container
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Close button
        ActionButton(
            modifier = Modifier
                .size(32.dp)
                .align(Alignment.End),
            icon = painterResource(R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = appColors().textPrimary,
            onClick = { onCloseClicked() }
        )

        // Title
        Text(
            text = title,
            style = appTypography().h1.copy(
                color = appColors().textPrimary,
                textAlign = TextAlign.Center
            ),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
        RemoteImage(
            // Image
            modifier = Modifier
                .layoutId("image")
                .fillMaxWidth()
                .height(100.dp),

            url = shortDescription,
            placeholder = painterResource(getPlaceholderImage(contentType)),
            error = painterResource(getPlaceholderImage(contentType))
        )
        Spacer(modifier = Modifier.height(24.dp))
        articleDescription?.let { text ->
            Text(
                text = text,
                style = appTypography().h3.copy(
                    color = appColors().textPrimary,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Items are spaced 8.dp apart, so each divider from showTrackMetadata sits with an equal
        // gap on either side.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Width is clamped between 50.dp and screen height divided by 3.5; on an 800dp-tall
            // screen the maximum is about 228.6dp, and longer names are ellipsized by
            // showStyledText.
            articleName?.let { name ->
                showStyledText(
                    text = name,
                    modifier = Modifier.widthIn(min = 50.dp, max = (screenHeightDp / 3.5).dp),
                )
            }

            showTrackMetadata(

                duration = articleDurrartion,
                entryCount = articleReleaseYear,
                validFrom = articleContentId,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))


        // A 0.25.dp-tall Spacer with a background acts as a horizontal rule at 90% of the width,
        // closing the details block.
        Spacer(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .height(0.25.dp)
                .background(appColors().muted)
        )

    }
}

/**
 * Sized 1.dp wide and 16.dp tall so it separates items inside a Row, as showTrackMetadata uses it,
 * rather than stacked rows.
 */
@Composable
fun showDivider() {
    Divider(
        modifier = Modifier
            .height(16.dp)
            .width(1.dp),
        color = LocalAppColors.current.muted
    )
}

/**
 * Single-line muted text in the h5 style with medium weight and a 14.sp line height; text wider
 * than the given modifier allows ends in an ellipsis.
 */
@Composable
fun showStyledText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = LocalAppTypography.current.h5.copy(
            color = LocalAppColors.current.muted,
            fontWeight = FontWeight.Medium,
            lineHeight = 14.sp
        )
    )
}

/**
 * Body of the purchase dialog. The title and image appear only when description is non-null, the
 * bullet list depends on selectedOption and isCreditConsume, and the bottom shows either a thin
 * rule for a single non-credit option or an explanatory line above the options.
 */
@Composable
fun showPurchaseDialog(
    title: String?,
    description: String?,
    contentType: String,
    options: List<PurchaseOption> = emptyList(),
    selectedOption: PurchaseOption?,
    isSingleOption: Boolean,
    isCreditConsume: Boolean
) {
    // Computed before the null check below, so description may be null at this point; the
    // resulting image is only shown when it is not.
    val imageUrl = y_2.buildImageUrl(description, 100, null, null, "jpeg", 0)
    // Fallback for the line above the options when none of the cases below yields a text.
    val defaultAboveOptionsText = stringResource(R.string.subscribtionsPackagesDialogDescription)
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Guarded by description, yet the block shows the content-type title and the image; the
        // category passed along comes from the selected option's categories JSON, which
        // getPurchaseTitle reads only for types outside the four fixed ones.
        description?.let {

            Text(
                text = getPurchaseTitle(
                    contentType = contentType,
                    categoryName = selectedOption?.categoriesJson()
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp),
                style = LocalAppTypography.current.h1.copy(
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
            RemoteImage(
                modifier = Modifier
                    .layoutId("image")
                    .fillMaxWidth()
                    .height(100.dp)
                    .padding(bottom = 14.dp),
                url = imageUrl,
                placeholder = painterResource(getPlaceholderImage(contentType)),
                error = painterResource(getPlaceholderImage(contentType))
            )
        }
        title?.let {
            Text(
                text = title,
                style = LocalAppTypography.current.h3.copy(
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.Center
                ),
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Cases are checked in order, so credit consumption wins over a DTO-type option: a DTO
        // option with isCreditConsume true gets the credit-consume bullets. With no selected
        // option the list is skipped even when isCreditConsume is true.
        val bulletPoints = when {
            selectedOption == null -> null
            isCreditConsume -> stringResource(
                R.string.ftmdPurchaseDialogCreditConsumeBulletPoints
            ).splitBulletPoints()
            selectedOption.isDtoType() -> stringResource(
                R.string.ftmdPurchaseDialogSinglePurchaseBulletPoints
            ).splitBulletPoints()
            else -> selectedOption.attributes?.bulletPoints()
        }
        // The attribute branch can still give null when the option has no attributes or
        // bulletPoints returns null; an empty list renders only an empty padded Column.
        if (bulletPoints != null) {
            Column(
                modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp)
            ) {
                bulletPoints.forEach { point ->
                    Text(
                        text = point,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        style = LocalAppTypography.current.h2.copy(
                            color = LocalAppColors.current.textTertiary,
                            textAlign = TextAlign.Start
                        )
                    )
                }
            }
        }
        // A single option without credit consumption gets just a 0.25.dp rule and no explanatory
        // line; credit consumption always takes the text branch.
        if (isSingleOption && !isCreditConsume) {
            Divider(
                modifier = Modifier.padding(start = 16.dp, top = 14.dp, end = 16.dp),
                color = LocalAppColors.current.muted,
                thickness = 0.25.dp
            )
        } else {
            // Order matters: credit consumption first, then any DTO-type entry among all options
            // rather than only the selected one, then an attribute on the selected option.
            val aboveOptionsText = when {
                isCreditConsume -> stringResource(
                    R.string.ftmdPurchaseDialogCreditConsumeAbovePurchaseOption
                )
                options.any { it.isDtoType() } -> stringResource(
                    R.string.ftmdPurchaseDialogSinglePurchaseAbovePurchaseOption
                )
                else -> selectedOption?.attributes?.let { attributes ->
                    val configProvider = LocalConfigProvider.current
                    // Matches the attribute whose key is the SERVICE_ABOVE_PURCHASE_OPTIONS name
                    // followed by the provider's suffix; if the provider is null, string
                    // interpolation appends the text "null". No match gives null, and the Text
                    // below then falls back to the default string.
                    attributes
                        .firstOrNull { it.key == "${AttributeTypes.SERVICE_ABOVE_PURCHASE_OPTIONS}${configProvider?.attributeSuffix()}" }
                        ?.value
                }
            }
            Text(
                text = aboveOptionsText ?: defaultAboveOptionsText,
                modifier = Modifier.padding(
                    top = 14.dp
                ),
                style = LocalAppTypography.current.h4.copy(
                    color = LocalAppColors.current.textSecondary,
                    textAlign = TextAlign.Center
                ),
            )
        }
    }
}

/**
 * A paid item gets the purchase header; a free item gets article details for the four media types
 * and only the title for any other type, which shows nothing at all when title is null.
 */
@Composable
fun showContentPurchase(
    isFree: Boolean,
    title: String?,
    description: String?,
    contentType: String,
    article: ArticleModel?,
    onCancelBtnClicked: () -> Unit
) {
    if (!isFree) {
        // Purchase options header; tracks get no subtitle
        showPurchaseHeader(
            subtitle = if (contentType != "FULL_TRACK_MUSIC") description else null,
            onCloseClicked = onCancelBtnClicked
        )
    } else {
        // Show actual content based on type
        when (contentType) {
            "PLAYLIST", "ALBUM", "FULL_TRACK_MUSIC", "AUDIO_BOOK" -> {
                // Show artwork and metadata
                showArticleDetails(
                    contentType = contentType,
                    article = article,
                    onCloseClicked = onCancelBtnClicked
                )
            }
            else -> {
                // Default view with just the title

                title?.let {
                    // The title is centred in the primary text colour using the h5 style from the
                    // app typography local.
                    StyledText(
                        modifier = Modifier.fillMaxWidth(),
                        text = title,
                        style = LocalAppTypography.current.h5.copy(
                            color = LocalAppColors.current.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    )
                }
            }
        }
    }
}

/**
 * Picks the drawable used both while the image loads and on error; PLAYLIST, null and any unknown
 * type all fall to the games placeholder.
 */
@Composable
fun getPlaceholderImage(contentType: String?): Int {
    return when (contentType) {
        "ALBUM" -> R.drawable.ic_album_placeholder
        "FULL_TRACK_MUSIC" -> R.drawable.ic_track_placeholder
        "AUDIO_BOOK" -> R.drawable.ic_audiobook_placeholder
        else -> R.drawable.ic_games_placeholder
    }
}

/**
 * The four media types get fixed titles; any other type takes its title from the first entry of
 * categoryName, which must be a JSON array of strings or decodeFromString throws. A games category
 * value yields the subscribe-to-games text, a music value the track title, and an empty array,
 * unknown category or null categoryName yields "".
 */
@Composable
fun getPurchaseTitle(
    contentType: String,
    categoryName: String? = null
): String {
    return when (contentType) {
        "PLAYLIST" -> stringResource(R.string.purchasePlaylist)
        "ALBUM" -> stringResource(R.string.purchaseAlbum)
        "FULL_TRACK_MUSIC" -> stringResource(R.string.purchaseTrack)
        "AUDIO_BOOK" -> stringResource(R.string.purchaseAudiobook)
        else -> if (categoryName != null) {
            // The categories come as a JSON list; only the first one decides the title
            val category = Json.decodeFromString<List<String>>(categoryName).firstOrNull()
            when (category) {
                MentCategories.GAMES.value -> stringResource(R.string.subscribeToGames)
                // The music category reuses the same purchase track text as FULL_TRACK_MUSIC.
                MentCategories.MUSIC.value -> stringResource(R.string.purchaseTrack)
                else -> ""
            }
        } else {
            ""
        }
    }
}

/**
 * A standalone close row: full width on the background colour, with the 32.dp button aligned to
 * the end and 4.dp of padding below it.
 */
@Composable
fun showCloseHeader(
    onCancelBtnClicked: () -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.background)
            .padding(bottom = 4.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        ActionButton(
            modifier = Modifier.size(32.dp),
            icon = painterResource(R.drawable.ic_close_small),
            iconModifier = Modifier.size(24.dp),
            contentDescription = "Fullscreen button",
            tint = LocalAppColors.current.textPrimary,
            onClick = onCancelBtnClicked
        )
    }
}
