/*
 * Renders one arcade event card from a UIStructure. The article comes from the structure's
 * "itemData" JSON, and the event status comes from its custom properties. The card shows an image,
 * a title, a countdown or a fixed date line, a prize row and a call-to-action button. The
 * remembered isClickable flag picks which date section is visible, and the countdown's trailing
 * lambda clears it. Card taps and button presses both build an ArticlePreviewAction for onClick,
 * and the button also sends an analytics event.
 */
package arcade

import androidx.activity.y_2
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.preview.ArticlePreviewAction
import app.auth.models.ConfigFeatures
import clicks.ClickHandler
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size
import com.google.gson.JsonObject
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import app.pages.UiDefaults.freshStateProvider as LocalAppTypography
import common.LocalConfigFeatures
import app.pages.UiStructureProperties.getCustomProperties
import app.pages.UiStructureProperties.getTestTag as structureTag
import utils.formatDate
import app.util.AppUtils.resolveStringOverride as localizedString
import messages.PendingMessage
import tags.withTestTag as tagged
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.fromJsonObject
import evtetra.artifact.rendering.ui.model.UIStructure
import ro.orange.games.R
import app.analytics.AnalyticsTracker
import unnamed.CountDownTimer as Countdown

/**
 * The when is exhaustive over EventStatus, so adding an enum value will not compile until it gets
 * a title resource here.
 */
fun statusTitleRes(status: EventStatus): Int = when (status) {
    EventStatus.ACTIVE -> R.string.arcadeEndsIn
    EventStatus.UPCOMING -> R.string.arcadeStartsIn
    EventStatus.PAST -> R.string.arcadeEndedIn
}

/**
 * A null status gives a null description, so the preview action then carries null in both text
 * slots.
 */
fun statusDescription(status: EventStatus?): String? = when (status) {
    EventStatus.ACTIVE -> "Click to Ongoing Competitions Participate"
    EventStatus.UPCOMING -> "Click to Upcoming Competitions View Complete"
    EventStatus.PAST -> "Click to Past Competition View Complete"
    null -> null
}

@Composable
fun ArcadeCard(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    status: Any? = null,
    onClick: ((PendingMessage) -> Unit)? = null
) {
    val config = LocalConfiguration.current
    val itemData: JsonObject? = structure.data["itemData"]?.asJsonObject
    val article: ArticleModel? = itemData?.let { fromJsonObject(it) }

    // Both sizes follow the screen width and are truncated by toInt. For a 400dp-wide screen the
    // card is 320dp wide and the image is 180dp high.
    val cardWidth = (config.screenWidthDp * 0.8).toInt()
    val imageHeight = (config.screenWidthDp * 0.45).toInt()
    val properties = getCustomProperties(structure)

    val rawImageUrl = article?.imageUrl
    val imageUrl = y_2.buildImageUrl(rawImageUrl, cardWidth, imageHeight, null, "jpeg", 0)
    // runCatching turns a ctaLabel that is not a string primitive, which makes asString throw,
    // into null. The button then has no text instead of crashing the card.
    val ctaLabel = runCatching { properties?.get("ctaLabel")?.asString }.getOrNull()
    // The cast throws if the provided value is not a ConfigFeatures.
    val features = LocalConfigFeatures.current as ConfigFeatures
    // The match ignores case, so "Past" and "PAST" both map to PAST. A missing property or any
    // other value gives null, which hides the status title and the countdown.
    val eventStatus = properties?.get("status")?.asString?.lowercase()?.let {
        when (it) {
            "active" -> EventStatus.ACTIVE
            "upcoming" -> EventStatus.UPCOMING
            "past" -> EventStatus.PAST
            else -> null
        }
    }

    // The flag is keyed on eventStatus, so a changed status resets it. Past events start false and
    // show the fixed-date section, and all other statuses start on the countdown.
    var isClickable by remember(eventStatus) { mutableStateOf(eventStatus != EventStatus.PAST) }

    // The same status description fills both of the first two arguments of the action.
    val onCardClick: () -> Unit = {
        onClick?.invoke(ArticlePreviewAction(statusDescription(eventStatus), statusDescription(eventStatus), null, article))
    }

    // Only past events react to a tap on the card itself
    val cardClickAction: () -> Unit = if (eventStatus == EventStatus.PAST) {
        remember(onCardClick) { { onCardClick() } }
    } else {
        {}
    }

    // Non-past events get an empty lambda, so the card is still clickable in the modifier chain
    // but does nothing on tap.
    Box(
        modifier = modifier
            .tagged(structureTag(structure))
            .clickable(onClick = cardClickAction)
            .width(cardWidth.dp)
            .clip(RoundedCornerShape(2.dp))
            .wrapContentHeight()
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The placeholder and error drawables are the same, so a loading, missing or failed
            // image all show the plan card background.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imageUrl)
                    .size(Size.ORIGINAL)
                    .placeholder(R.drawable.plan_card_bg)
                    .error(R.drawable.plan_card_bg)
                    .build(),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(imageHeight.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Crop
            )
            // The title row is left out entirely when the article or its name is null.
            article?.name?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    style = LocalAppTypography.current.h1.copy(color = LocalAppColors.current.accent)
                )
            }
            // Active events count down to validTo and upcoming ones to validFrom. Past or unknown
            // statuses get no date, and the early return below leaves this section empty.
            AnimatedVisibility(visible = isClickable) {
                val date = when (eventStatus) {
                    EventStatus.ACTIVE -> article?.validTo
                    EventStatus.UPCOMING -> article?.validFrom
                    else -> null
                }
                if (date == null) return@AnimatedVisibility
                Row {
                    if (eventStatus != null) {
                        Text(
                            text = stringResource(statusTitleRes(eventStatus)) + ": ",
                            style = LocalAppTypography.current.subtitle1.copy(color = LocalAppColors.current.secondaryText)
                        )
                    }
                    // The trailing lambda sets isClickable to false. That hides this section and
                    // reveals the fixed-date section below it.
                    Countdown(Modifier.fillMaxWidth(), date) { isClickable = false }
                }
            }
            AnimatedVisibility(visible = !isClickable) {
                Box(modifier = modifier) {
                    if (eventStatus != null) {
                        val title = stringResource(statusTitleRes(eventStatus))
                        // The fixed line always uses validTo, whatever the status, formatted with
                        // the configured date format.
                        val validTo = article?.validTo?.let { formatDate(it, features.dateFormat, true) }
                        Text(
                            text = "$title: $validTo",
                            maxLines = 1,
                            style = LocalAppTypography.current.subtitle1
                        )
                    }
                }
            }

            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified keeps the drawable's own colors instead of tinting it. Past
                // events get a separate cup drawable.
                Icon(
                    painter = painterResource(
                        if (eventStatus == EventStatus.PAST) R.drawable.prize_cup_past else R.drawable.prize_cup
                    ),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                Text(
                    text = "{{Prize label}}",
                    modifier = Modifier.fillMaxWidth().padding(start = 4.dp),
                    style = LocalAppTypography.current.h5.copy(color = LocalAppColors.current.secondaryText)
                )
            }

            // The button sends the same action as a card tap, then tracks an event built from the
            // article.
            Button(
                onClick = ClickHandler {
                    onCardClick()
                    AnalyticsTracker.track(AnalyticsTracker.events().trackArticleFavourite(article))
                },
                modifier = Modifier.fillMaxWidth().height(37.dp),
                enabled = status != EventStatus.PAST,
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(backgroundColor = LocalAppColors.current.accent),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // Without a ctaLabel the button is drawn with no text. A label is passed through
                // the string override lookup before display.
                ctaLabel?.let {
                    Text(
                        text = localizedString(it),
                        style = LocalAppTypography.current.h4.copy(color = LocalAppColors.current.onAccent)
                    )
                }
            }
        }
    }
}
