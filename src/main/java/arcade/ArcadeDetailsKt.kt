/*
 * Renders an arcade event's detail screen in Jetpack Compose. ArcadeDetailsPage parses the page
 * structure into an ArticleModel and works out from its validity dates whether the event is
 * upcoming, active or past. It then hands the model to ArcadeHeader, which shows the cover image
 * over a blurred copy of it, with ArcadeDetailsContent placed by the header's constraint set. The
 * content shows the name, either a countdown with an end-date label or a time-up banner, and a row
 * holding PlayButton and a share button. Both buttons report taps only through the optional
 * onAction callback, and each sends a different action type.
 */
package arcade

import androidx.activity.y_2
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import app.auth.models.ConfigFeatures
import app.pages.UiDefaults
import app.subscription.PageUtils
import app.ui.action.ArticleAction
import app.ui.action.ShareArticleAction
import app.ui.structure.ActionButton
import app.ui.components.RemoteImage
import app.ui.composables.blurBackgroundImage as BlurBackgroundImage
import unnamed.CountDownTimer as CountdownText
import common.LocalConfigFeatures
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.asImageBitmap
import app.ui.composables.LifecycleEffect
import messages.PendingMessage
import app.ui.theme.SerializationUtils
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import ro.orange.games.R
import java.time.LocalDate
import app.ui.theme.displaySmall
import app.ui.theme.headlineLarge

/**
 * Alarm icon followed by the countdown text; when endDate is null only the icon is shown. onFinish
 * is handed to the countdown composable, and ArcadeDetailsContent passes EmptyAction, so reaching
 * zero changes nothing on this page.
 */
@Composable
fun CountDownBanner(
    modifier: Modifier,
    endDate: String?,
    onFinish: () -> Unit
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_alarm),
            contentDescription = "Count Down Icon",
            modifier = Modifier.size(32.dp),
        )
        if (endDate != null) {
            CountdownText(
                Modifier.padding(start = 12.dp).wrapContentWidth(),
                endDate,
                onFinish
            )
        }
    }
}

/**
 * Entry point for the page. Any exception or null result while parsing structure.data makes it
 * return before composing anything, so a bad payload yields an empty page instead of a crash.
 * onAction may be null, in which case neither button emits anything.
 */
@Composable
internal fun ArcadeDetailsPage(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    smashTagResolver: Any? = null,
    onAction: ((PendingMessage) -> Unit)? = null
) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val entity = runCatching { fromJsonObject(structure.data) }.getOrNull() ?: return
    val articleName = entity.name
    val imageUrl = y_2.buildImageUrl(entity.imageUrl, screenWidthDp, null, null, "jpeg", 0)
    // The raw string is kept for display and formatting further down; only the parsed copies
    // decide the status.
    val endDate = entity.validTo
    val parsedStart = entity.validFrom?.let { PageUtils.parseDate(it) }
    val parsedEnd = endDate?.let { PageUtils.parseDate(it) }
    // Without both dates the event is treated as already over.
    val status =
        if (parsedStart != null &&
            parsedEnd != null
        ) {
            // Both bounds are inclusive: isBefore and isAfter are strict, so on the start day or
            // on the end day itself the status is ACTIVE, and it turns PAST only the day after the
            // end date. LocalDate.now() uses the device's default time zone.
            val now = LocalDate.now()
            if (now.isBefore(parsedStart)) {
                EventStatus.UPCOMING
            } else if (now.isAfter(parsedEnd)) {
                EventStatus.PAST
            } else {
                EventStatus.ACTIVE
            }
        } else {
            EventStatus.PAST
        }

    // Registers EmptyLifecycleListener, so lifecycle events reach the page but are ignored.
    LifecycleEffect(onEvent = EmptyLifecycleListener)
    ArcadeHeader(imageUrl, entity, smashTagResolver) {
        ArcadeDetailsContent(articleName, onAction, entity, endDate, status)
    }
}

/**
 * Shown instead of the countdown once the event is PAST: the same alarm icon, then a single-line
 * time-up message that is ellipsized if it does not fit.
 */
@Composable
fun TimeUpBanner(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_alarm),
            contentDescription = "Count Down Icon",
            modifier = Modifier.size(32.dp),
        )
        Text(
            text = stringResource(R.string.arcadeTimeUp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = UiDefaults.getTypographyProvider().current.headlineLarge.copy(
                color = UiDefaults.getColorPaletteProvider().current.textPrimary
            ),
        )
    }
}

/**
 * Column of title, timing info and buttons with 16 dp side padding and 8 dp between items,
 * centered horizontally. The caller passes the same validTo value as endDate and inside
 * articleModel, so the countdown and the end-date label describe the same date.
 */
@Composable
fun ArcadeDetailsContent(
    name: String?,
    onAction: ((PendingMessage) -> Unit)?,
    articleModel: ArticleModel,
    endDate: String?,
    status: EventStatus
) {
    // The cast throws if the provided local is not a ConfigFeatures; its dateFormat drives the
    // end-date label.
    val configFeatures = LocalConfigFeatures.current as ConfigFeatures
    val buttonSize = 36.dp
    // The share button is a 36 dp square with the rounded CTA background, matching the 36 dp
    // height of both the button row and PlayButton.
    val shareButtonModifier = Modifier
        .background(
            SerializationUtils.getLocalSpacing().secondaryBackground,
            shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        )
        .size(buttonSize)
    val horizontalSpacing = 16.dp
    Column(
        modifier = Modifier.padding(start = horizontalSpacing, end = horizontalSpacing),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (name != null) {
            Text(
                text = name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = SerializationUtils.getLocalTypography().displaySmall.copy(
                    color = SerializationUtils.getLocalSpacing().textPrimary
                ),
            )
        }
        // UPCOMING and ACTIVE both take the countdown branch, so an event that has not started yet
        // still counts down to its end date.
        if (status == EventStatus.PAST) {
            TimeUpBanner()
        } else {
            CountDownBanner(
                modifier = Modifier,
                endDate = articleModel.validTo,
                onFinish = EmptyAction
            )
            // The label is the resource prefix joined directly to the formatted date, so any
            // spacing between them must come from the string resource.
            if (endDate != null) {
                Text(
                    text = stringResource(R.string.arcadeEndDateLabel) +
                            PageUtils.formatDate(endDate, configFeatures.dateFormat, true),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = SerializationUtils.getLocalTypography().displaySmall.copy(
                        color = SerializationUtils.getLocalSpacing().textPrimary
                    ),
                )
            }
        }
        // PlayButton takes weight 1f and fills whatever width the fixed-size share button leaves
        // after the 16 dp gap.
        Row(
            modifier = Modifier.fillMaxWidth().height(buttonSize),
            horizontalArrangement = Arrangement.spacedBy(horizontalSpacing),
        ) {
            PlayButton(
                modifier = Modifier.weight(1f),
                articleModel = articleModel,
                onAction = onAction,
                status = status
            )
            // A share tap sends an ArticleAction tagged with the page name and the model; with a
            // null onAction nothing happens.
            ActionButton(
                modifier = shareButtonModifier,
                icon = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = SerializationUtils.getLocalSpacing().textPrimary,
                onClick = {
                    onAction?.invoke(ArticleAction("Arcade Details Page", articleModel))
                }
            )
        }
    }
}

/**
 * The loaded cover bitmap is held in remembered state, so BlurBackgroundImage recomposes with it
 * once RemoteImage succeeds. Until then, or if the result is not a BitmapDrawable, it receives
 * null. content is the slot filled by ArcadeDetailsContent.
 */
@Composable
fun ArcadeHeader(
    imageUrl: String,
    model: ArticleModel,
    smashTagResolver: Any? = null,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    val loadedImage = remember { mutableStateOf<ImageBitmap?>(null) }
    // Children are positioned by layoutId, so the strings "arcadeImage" and "content" below must
    // match the ids referenced in arcadeHeaderConstraints.
    val constraintSet = ConstraintSet(arcadeHeaderConstraints)
    ConstraintLayout(
        constraintSet,
        modifier = Modifier.fillMaxWidth().wrapContentHeight()
    ) {
        // Square image at half the screen width: a 360 dp wide screen gives 180 dp by 180 dp, and
        // integer division drops the odd half dp, so 361 dp also gives 180 dp.
        val imageSize = (LocalConfiguration.current.screenWidthDp / 2).dp
        BlurBackgroundImage(loadedImage.value)
        Box(
            modifier = Modifier
                .layoutId("arcadeImage")
                .padding(top = 38.dp, bottom = 24.dp)
        ) {
            // The games placeholder vector serves both while loading and on error; FillBounds
            // stretches the bitmap to the square, ignoring its aspect ratio.
            RemoteImage(
                modifier = Modifier.width(imageSize).height(imageSize),
                url = imageUrl,
                placeholder = ImageVector.vectorResource(R.drawable.ic_games_placeholder),
                error = ImageVector.vectorResource(R.drawable.ic_games_placeholder),
                onSuccess = { loadedImage.value = (it.result.drawable as? BitmapDrawable)?.bitmap?.asImageBitmap() },
                contentScale = ContentScale.FillBounds,
            )
        }
        Row(modifier = Modifier.layoutId("content")) {
            content()
        }
    }
}

/**
 * The whole box is the tap target. When status is PAST it uses the disabled background and
 * secondaryBackground text color and ignores taps. Otherwise a tap sends a ShareArticleAction
 * through onAction.
 */
@Composable
fun PlayButton(
    modifier: Modifier = Modifier,
    articleModel: ArticleModel,
    onAction: ((PendingMessage) -> Unit)?,
    status: EventStatus
) {
    val isPast = status == EventStatus.PAST
    // Both ShareArticleAction labels are set to the page name.
    val onPlay: () -> Unit = {
        onAction?.invoke(ShareArticleAction("Arcade Details Page", "Arcade Details Page", articleModel))
    }
    val backgroundColor = if (isPast) {
        UiDefaults.getColorPaletteProvider().current.disabledBackground
    } else {
        UiDefaults.getColorPaletteProvider().current.ctaBackground
    }
    val horizontalPadding = 6.dp
    Box(
        modifier = modifier
            .background(
                backgroundColor,
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
            )
            .height(36.dp)
            .padding(start = horizontalPadding, end = horizontalPadding)
            .clickable {
                // Past events cannot be played.
                if (!isPast) {
                    onPlay()
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.arcadePlayButtonTxt),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = UiDefaults.getTypographyProvider().current.headlineLarge.copy(
                color = if (isPast) {
                    UiDefaults.getColorPaletteProvider().current.secondaryBackground
                } else {
                    UiDefaults.getColorPaletteProvider().current.ctaText
                }
            ),
        )
    }
}
