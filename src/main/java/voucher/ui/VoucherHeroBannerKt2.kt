/*
 * Shows a carousel of voucher entries taken from a UI structure's "entries" JSON array.
 * VoucherHeroBanner keeps the selected index and copies the selected entry's image URL, name,
 * first price and ids into Compose state. It then arms a timer that moves to the next entry.
 * CarouselSection lays out the image, the two arrows and a bottom content slot, which
 * ArticleActionRow fills with the title, call-to-action, price and share controls. Every index
 * move, whether from the timer or an arrow, goes through advanceIndex, and taps become actions
 * handed to the caller's onAction.
 */
package voucher.ui

import androidx.activity.y_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import evtetra.artifact.rendering.ui.model.ArticleModel
import evtetra.artifact.rendering.ui.model.UIStructure
import evtetra.artifact.rendering.ui.model.fromJsonObject
import app.ui.action.ArticleAction
import app.image.AsyncImage
import app.ui.action.VoucherDetailsAction
import app.ui.action.SelectArticleAction as VoucherRedeemAction
import app.ui.action.ArticleAction as ShareArticleAction
import androidx.compose.animation.Crossfade as CrossfadeContent
import ui.render.ThrottledAction as ThrottledClick
import app.ui.buttons.IconActionButton as IconImageButton
import app.subscription.formattedPrice
import app.ui.theme.AppTheme
import app.pages.UiStructureProperties
import ro.orange.games.R

/**
 * Call-to-action button, 36dp high by default. The corner integer goes to the Int overload of
 * RoundedCornerShape, so it is read as a percentage of the button's size, not as dp.
 */
@Composable
fun CtaButton(
    modifier: Modifier = Modifier.height(36.dp),
    text: String,
    contentPadding: PaddingValues = PaddingValues(start = 16.dp, end = 16.dp, bottom = 1.dp),
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = AppTheme.colors.ctaBackground),
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        contentPadding = contentPadding,
    ) {
        // Keyed on the text, so a label change fades from the old string to the new one.
        CrossfadeContent(text) {
            Text(text = it)
        }
    }
}

@Composable
fun ArticleActionRow(
    title: String?,
    ctaText: String,
    onCtaClick: () -> Unit,
    onShare: ((ArticleAction) -> Unit)?,
    articleModel: ArticleModel,
    price: JsonElement?,
) {
    // Uses the same 36dp height and corner percentage as CtaButton, so the share control lines up
    // with the rest of the row.
    val shareModifier = Modifier
        .background(
            AppTheme.colors.buttonBackground,
            RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
        )
        .size(36.dp)

    Column(
        modifier = Modifier.padding(start = 16.dp, end = 16.dp)
    ) {
        // A null title, for example from an entry with no name, removes the header and its 24dp
        // gap.
        if (title != null) {
            // Header Title Text
            TitleText(title)
        }

        // Action Buttons Row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(36.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Weight 1 gives the CTA all the width that the fixed-size price box and share button
            // leave over.
            CtaButton(
                modifier = Modifier.weight(1f),
                text = ctaText,
                onClick = onCtaClick
            )

            // Price Label
            PriceLabel(
                price = price,
                onClick = onShare,
            )

            // The share tap builds a ShareArticleAction from the current article model; when
            // onShare is null, the tap does nothing.
            IconImageButton(
                modifier = shareModifier,
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share button",
                tint = AppTheme.colors.onButton,
                onClick = { onShare?.invoke(ShareArticleAction("Explore Page", articleModel)) }
            )
        }
    }
}

@Composable
fun PriceLabel(
    price: JsonElement?,
    onClick: ((ArticleAction) -> Unit)?,
) {
    // The box and its background are drawn even when price is null, so the row keeps the same
    // layout across entries.
    Box(
        modifier = Modifier
            .background(
                AppTheme.colors.buttonBackground,
                RoundedCornerShape(integerResource(R.integer.ctaCornerRadius))
            )
            .height(36.dp)
            .padding(start = 6.dp, end = 6.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = false,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // formattedPrice receives the element as a JSON object, so the price must be an object,
        // such as the first element of an entry's "prices" array.
        price?.let {
            Text(
                text = formattedPrice(it.asJsonObject),
                textAlign = TextAlign.Justify,
                style = AppTheme.typography.h4.copy(color = AppTheme.colors.onButton)
            )
        }
    }
}

@Composable
fun TitleText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 0.dp,
            bottom = 24.dp
        ),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = AppTheme.typography.h3.copy(color = AppTheme.colors.onButton)
    )
}

@Composable
fun VoucherHeroBanner(
    structure: UIStructure,
    modifier: Modifier = Modifier,
    data: Any? = null,
    onAction: ((messages.PendingMessage) -> Unit)? = null,
) {
    // Nothing is drawn when the "entries" array is missing or empty, so the code below can assume
    // at least one entry.
    val entries: JsonArray? = structure.data.getAsJsonArray("entries")
    if (entries == null || entries.size() == 0) return

    // Milliseconds each entry stays on screen before the automatic advance; 6000 when the item
    // data has no "cycleInterval".
    val cycleInterval: Long =
        UiStructureProperties.getItemData(structure)?.get("cycleInterval")?.asLong ?: 6000L

    val screenWidth = LocalConfiguration.current.screenWidthDp
    // Saved across configuration changes, so the carousel resumes on the same entry; the effect
    // below resets it to 0 if the list has become shorter.
    val currentIndex = rememberSaveable { mutableStateOf(0) }

    // The display fields start empty and are filled on the effect's first emission.
    val imageUrlState = remember { mutableStateOf("") }
    val nameState = remember { mutableStateOf<String?>(null) }
    val pricesState = remember { mutableStateOf<JsonElement?>(null) }
    val articleIdState = remember { mutableStateOf("") }
    val productIdState = remember { mutableStateOf("") }
    // Seeded from the saved index, clamped to the last entry, so the CTA and share actions already
    // have a model before the effect runs. For example, with 3 entries and a saved index of 7,
    // entry 2 is used.
    val articleModelState = remember {
        mutableStateOf(
            fromJsonObject(
                entries.get(
                    currentIndex.value.coerceAtMost(entries.size() - 1)
                ).asJsonObject
            )
        )
    }
    val ctaButtonText = stringResource(id = R.string.voucherBannerCTA)
    val ctaDetails = stringResource(id = R.string.voucherDetailsTitle)

    // Auto-cycle vouchers: every index change loads the entry and rearms the timer
    val size = entries.size()
    // Keyed on the entries array, so a new array restarts collection; the size and interval
    // captured here stay fixed for this run.
    LaunchedEffect(entries) {
        // Holds the pending auto-advance, so each index change, including an arrow tap, replaces
        // the countdown instead of adding a second timer.
        var job: Job? = null
        // snapshotFlow emits the current index at once and again on each change, so the first
        // entry loads on start and every later move reloads the fields.
        snapshotFlow { currentIndex.value }.collect { index ->
            // A saved index past the end of a shorter list starts again at the first entry.
            if (index >= size) {
                // Writing 0 makes the flow emit again, and that emission loads entry 0 and arms
                // the timer.
                currentIndex.value = 0
                return@collect
            }
            val item: JsonObject = entries[index].asJsonObject
            articleModelState.value = fromJsonObject(item)
            // Passes the entry's imageUrl (null when absent), the screen width in dp and "jpeg" to
            // y_2.buildImageUrl. The result also keys the Crossfade below.
            imageUrlState.value = y_2.buildImageUrl(item.get("imageUrl")?.asString, screenWidth, null, null, "jpeg", 0)
            // runCatching turns a missing or non-string name into null, which hides the title.
            nameState.value = runCatching { item.get("name").asString }.getOrNull()
            // Only the first price is kept. A missing key gives null, and an empty array makes
            // first() throw, which runCatching also turns into null.
            pricesState.value = runCatching {
                item.get("prices")?.asJsonArray?.first()
            }.getOrNull()
            // Unlike name and prices, id and productDetails.id are read with no fallback, so every
            // entry needs both.
            articleIdState.value = item.get("id").asString
            productIdState.value = item.get("productDetails").asJsonObject.get("id").asString
            job?.cancel()
            // Launched in the effect's scope, so leaving composition cancels it. When it fires,
            // the index change starts the next collect pass, which keeps the cycle running; for
            // example, with 3 entries, index 2 moves to 0.
            job = launch {
                delay(cycleInterval)
                advanceIndex(size, currentIndex, 1)
            }
        }
    }

    // Keyed on the image URL, so the whole section fades when the URL changes. Two entries that
    // share a URL switch without a fade.
    CrossfadeContent(imageUrlState.value) { imageUrl ->
        val onPrevious = remember(currentIndex, size) {
            { advanceIndex(size, currentIndex, -1) }
        }
        // Reads the id states when it runs rather than when it is remembered, so the details
        // action carries the ids of the entry shown at tap time.
        val onDetails: () -> Unit = remember(onAction, ctaDetails) {
            {
                onAction?.invoke(
                    VoucherDetailsAction(ctaDetails, articleIdState.value, productIdState.value)
                )
            }
        }
        val onClick = ThrottledClick(onDetails)
        // currentIndex is the same state object across recompositions, so these lambdas are kept.
        // They only move the shared index, and the effect then reloads the fields and resets the
        // timer.
        val onNext = remember(currentIndex, size) {
            { advanceIndex(size, currentIndex, 1) }
        }
        CarouselSection(
            imageUrl = imageUrl,
            onPrevious = onPrevious,
            onClick = onClick,
            onNext = onNext,
            data = data,
        ) {
            // The CTA builds a redeem action from the current article model, and share actions go
            // to the same onAction.
            ArticleActionRow(
                title = nameState.value,
                ctaText = ctaButtonText,
                onCtaClick = { onAction?.invoke(VoucherRedeemAction(articleModelState.value)) },
                onShare = onAction,
                articleModel = articleModelState.value,
                price = pricesState.value,
            )
        }
    }
}

/**
 * Fixed full-width frame, 380dp high: the tappable image fills it, an arrow sits centred at each
 * side, and the content slot is pinned to the bottom.
 */
@Composable
fun CarouselSection(
    imageUrl: String,
    onPrevious: () -> Unit,
    onClick: () -> Unit,
    onNext: () -> Unit,
    data: Any? = null,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val imageState = remember { mutableStateOf<Any?>(null) }
    // Each createRefFor name must match a layoutId below; a child whose id does not match gets
    // none of these constraints.
    val constraints = ConstraintSet {
        val image = createRefFor("image")
        val previous = createRefFor("previous")
        val next = createRefFor("next")
        val actions = createRefFor("content")
        constrain(image) {
            // fillToConstraints, together with links to all four parent edges, stretches the image
            // over the whole frame.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
            linkTo(parent.start, parent.top, parent.end, parent.bottom)
        }
        constrain(previous) {
            start.linkTo(parent.start)
            centerVerticallyTo(parent)
        }
        constrain(next) {
            end.linkTo(parent.end)
            centerVerticallyTo(parent)
        }
        // Only the bottom edge is linked, so the content slot keeps its own size.
        constrain(actions) {
            bottom.linkTo(parent.bottom)
        }
    }

    // Children are placed in order, so the arrows and content added after the image are drawn over
    // it.
    ConstraintLayout(
        constraintSet = constraints,
        modifier = Modifier
            .fillMaxWidth()
            .height(380.dp)
    ) {
        Box(
            modifier = Modifier
                .layoutId("image")
                .clickable(onClick = onClick)
        ) {
            AsyncImage(imageUrl = imageUrl)
        }
        IconButton(
            onClick = onPrevious,
            modifier = Modifier.layoutId("previous")
        ) {
            Icon(Icons.Default.KeyboardArrowLeft, contentDescription = null)
        }
        IconButton(
            onClick = onNext,
            modifier = Modifier.layoutId("next")
        ) {
            Icon(Icons.Default.KeyboardArrowRight, contentDescription = null)
        }
        Box(modifier = Modifier.layoutId("content")) {
            content()
        }
    }
}

// Moves the index by delta, wrapping around at both ends
fun advanceIndex(size: Int, index: MutableState<Int>, delta: Int) {
    // A step past either end lands on the opposite end rather than wrapping by the remainder. With
    // size 3: index 0 and delta -1 give 2, index 2 and delta 1 give 0, and index 1 and delta 5
    // give 0.
    val next = index.value + delta
    index.value = when {
        next > size - 1 -> 0
        next < 0 -> size - 1
        else -> next
    }
}
