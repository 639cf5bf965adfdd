/*
 * Compose pieces of a purchase dialog: a confirm button for one purchase option, a section with an
 * optional numbered description above a cancel button, a block that picks between terms text and
 * link texts, and a renderer that turns a JSON array of text and link parts into clickable text.
 * PurchaseOptionItem works out its label from the option at the given position, and its click
 * passes that option first to onConfirmBtnClicked and then to subscriptionSelected.
 * RichTextFromJson keeps the url of the last clicked link in remembered state and hands it to
 * OpenLink when it next recomposes. If the JSON can't be parsed, it shows the raw string instead.
 */
package app.partner.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import messages.PendingMessage as LinkAction
import app.ui.text.fontWeightOf
import app.subscription.formatDuration
import app.subscription.getServiceDescription
import app.ui.composables.TextSegment as NewsletterSection
import app.ui.composables.TabButton
import app.ui.composables.LegalTexts.linkText
import app.ui.composables.invokeIfValidUrl as processLink
import app.ui.composables.LegalTexts.termsText
import app.util.UrlEffect as OpenLink
import app.ui.theme.AppTheme
import app.pages.UiDefaults.zeroProvider as LocalServiceConfig
import app.connector.isDtoType
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import evtetra.artifact.rendering.ui.model.ArticleModel
import org.json.JSONArray
import org.json.JSONObject
import ro.orange.games.R
import subscription.remote.models.RedirectionItem
import app.partner.ui.ContentKind as RichTextType

@Composable
fun PurchaseOptionItem(
    sortedSubscriptions: List<PurchaseOption>,
    selectedPartnerOptions: List<String>,
    position: Int,
    onConfirmBtnClicked: (
        selectedPaymentOption: PurchaseOption?,
        consumeOptions: List<ConsumeOption?>,
        selectedPartnerOptions: List<String>,
        contentType: String,
        article: ArticleModel?,
        isCreditConsume: Boolean,
        selectedSkuId: Long?,
        isPartialPayment: Boolean,
        redirection: List<RedirectionItem>?
    ) -> Unit,
    consumeOptions: List<ConsumeOption?>,
    contentType: String,
    article: ArticleModel?,
    isCredit: Boolean,
    subscriptionSelected: (PurchaseOption?, String) -> Unit,
    positiveButtonText: String,
    backgroundColor: Color?,
    textColor: Color?,
    promoCode: String?,
    flow: SubscriptionTypeFlow = SubscriptionTypeFlow.SUBSCRIBE
) {
    // runCatching turns a missing index into null instead of an exception. With two options and
    // position 3, subscription is null, the label becomes null and the button shows
    // positiveButtonText.
    val subscription: PurchaseOption? = runCatching {
        sortedSubscriptions[position]
    }.getOrNull()

    // This is computed even when subscription is null, because it is always passed to
    // subscriptionSelected on click.
    val paymentOptionDescriptionToShow: String = formatDuration(subscription?.duration)
    // The order of the cases matters: credit wins over the single-purchase (DTO) label, and only
    // other options look up an attribute. That attribute's key is the SERVICE_CTA value joined
    // with the current locale. When no attribute matches, the result is null and the button falls
    // back to positiveButtonText.
    val paymentOptionNameToShow = when {
        subscription == null -> null
        isCredit -> stringResource(R.string.ftmdPurchaseDialogCreditConsumeCtaLabel)
        isDtoType(subscription) -> stringResource(R.string.ftmdPurchaseDialogSinglePurchaseCtaLabel)
        else -> subscription.attributes
            ?.firstOrNull { it.key == AttributeTypes.SERVICE_CTA.value + LocalServiceConfig.current?.locale }
            ?.value
    }
    // The confirm callback runs before subscriptionSelected. isPartialPayment is true whenever any
    // partner option is selected, whatever the option or flow.
    val itemClick = {
        onConfirmBtnClicked(
            subscription,
            consumeOptions,
            selectedPartnerOptions,
            contentType,
            article,
            isCredit,
            subscription?.skuId,
            selectedPartnerOptions.isNotEmpty(),
            if (flow == SubscriptionTypeFlow.UPGRADE || flow == SubscriptionTypeFlow.DOWNGRADE || flow == SubscriptionTypeFlow.CHANGE) {
                // The list always has exactly one item. A null offerId or promoCode becomes 0L in
                // that item.
                listOf(
                    RedirectionItem(
                        subscription?.offerId?.toLong() ?: 0L,
                        promoCode?.toLong() ?: 0L
                    )
                )
            } else {
                // SUBSCRIBE, the default, and any other flow not listed above send no redirection.
                null
            }
        )
        subscriptionSelected(subscription, paymentOptionDescriptionToShow)
    }
    // The height is fixed at 34dp. A null backgroundColor or textColor falls back to the theme's
    // accent or onAccent.
    Button(
        onClick = itemClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(start = 16.dp, end = 16.dp),
        shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor ?: AppTheme.colors.accent
        ),
        contentPadding = PaddingValues(bottom = 1.dp)
    ) {
        Text(
            text = paymentOptionNameToShow ?: positiveButtonText,
            style = AppTheme.typography.h2.copy(
                color = textColor ?: AppTheme.colors.onAccent,
                fontWeight = fontWeightOf(integerResource(R.integer.ctaBold))
            )
        )
    }
}

/**
 * Draws nothing unless contentType is empty or one of the three game kinds, or unless partner
 * options are visible. The last case lets non-game content still get the cancel button.
 */
@Composable
fun PurchaseOptionsSection(
    checkedStateList: List<Attributes> = emptyList(),
    listToShow: List<PurchaseOption> = emptyList(),
    sectionIndex: Int,
    contentType: String,
    isCheckedPartnerOptionsVisible: Boolean = false,
    shouldShowConsumeText: Boolean,
    negativeButtonText: String,
    onCancelBtnClicked: () -> Unit,
) {
    if (
        contentType.isEmpty()
        || contentType == "GAME"
        || contentType == "ONLINE_GAME"
        || contentType == "CLOUD_GAME"
        || isCheckedPartnerOptionsVisible
    ) {
        Column {
            if (isCheckedPartnerOptionsVisible) {
                val descriptionStyle = AppTheme.typography.h2.copy(
                    color = AppTheme.colors.textPrimary,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center
                )
                // Style of the superscript position number put before the description
                val indexStyle = SpanStyle(
                    fontSize = 8.sp,
                    fontFamily = descriptionStyle.fontFamily,
                    baselineShift = BaselineShift(0.5f)
                )
                // The list is indexed directly, without a guard, so sectionIndex must be a valid
                // index into listToShow whenever partner options are visible.
                val subscription = listToShow[sectionIndex]
                // The consume text takes priority over the single-purchase text. Only other
                // options read their description from attributes, and when that yields null no
                // description row is drawn.
                val paymentOptionDescription: String? = when {
                    shouldShowConsumeText -> stringResource(R.string.ftmdPurchaseDialogCreditConsumeServiceDescription)
                    isDtoType(subscription) -> stringResource(R.string.ftmdPurchaseDialogSinglePurchaseServiceDescription)
                    else -> subscription.attributes.getServiceDescription()
                }
                paymentOptionDescription?.let {
                    // Asterisks are stripped and the text gets a superscript position number. For
                    // sectionIndex 0 and "Music*", the text reads "1Music", with the "1" drawn at
                    // 8sp and raised half a line.
                    val description = it.replace("*", "")
                    Text(
                        text = buildAnnotatedString {
                            withStyle(indexStyle) {
                                append((sectionIndex + 1).toString())
                            }
                            append(description)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
                        style = descriptionStyle,
                    )
                }
            }
            TabButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 16.dp, end = 16.dp)
                    .defaultMinSize(minHeight = 34.dp),
                color = AppTheme.colors.buttonSecondary,
                onClick = { onCancelBtnClicked() }
            ) {
                Text(
                    text = negativeButtonText,
                    modifier = Modifier.padding(top = 4.dp),
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.h2.copy(
                        color = if (isCheckedPartnerOptionsVisible) {
                            AppTheme.colors.accent
                        } else {
                            AppTheme.colors.textPrimary
                        }
                    )
                )
            }
        }
    }
}

/**
 * Shows nothing while the price is loading or after an error. A null or empty linkTexts falls back
 * to termsText, which gets emailContainer as its privacyMap. Either way, the content gets 24dp of
 * vertical padding.
 */
@Composable
fun ContentBlock(
    isLoadingPrice: Boolean,
    hasError: Boolean = false,
    onLinkClick: ((LinkAction) -> Unit)?,
    emailContainer: Map<String, String>?,
    linkTexts: List<NewsletterSection>?,
) {
    if (!isLoadingPrice && !hasError) {
        if (linkTexts.isNullOrEmpty()) {
            termsText(
                onNavigate = onLinkClick,
                modifier = Modifier.padding(vertical = 24.dp),
                privacyMap = emailContainer
            )
        } else {
            linkText(
                modifier = Modifier.padding(vertical = 24.dp),
                items = linkTexts,
                onItemClick = onLinkClick
            )
        }
    }
}

/**
 * The expected json is an array of objects with "text" and "type", and link objects also carry
 * "url". By default the string comes from a resource, so a plain string resource still renders
 * through the fallback below.
 */
@Composable
fun RichTextFromJson(
    json: String = stringResource(R.string.ftmdPurchaseDialogTermsAndCond),
    textAlign: TextAlign = TextAlign.Center,
    linkColor: Color = AppTheme.colors.accent
) {
    val textStyle = AppTheme.typography.h2.copy(
        color = AppTheme.colors.textPrimary,
        fontSize = 14.sp,
        textAlign = textAlign
    )
    // Any parse error gives a null root. That leaves shown null, and the raw text is drawn at the
    // end.
    val root = runCatching { JSONArray(json) }.getOrNull()
    // The let block ends in an if statement, so shown is Unit, not null, whenever the array
    // parsed. Even an empty array skips the fallback and draws an empty ClickableText.
    val shown = root?.let { items ->
        // Texts of the link parts; each is the annotation tag of its url
        val links = ArrayList<String>()
        val annotatedText = buildAnnotatedString {
            for (index in 0 until items.length()) {
                // Entries that aren't objects are skipped. An object without "type" adds nothing,
                // even if it has text, and a typed object without "text" adds a lone space.
                val jsonObject = items.get(index) as? JSONObject ?: continue
                var text = ""
                if (jsonObject.has("text")) {
                    text = jsonObject.get("text") as String
                }
                if (jsonObject.has("type")) {
                    // Every typed part starts with a space. A plain part "Read" followed by a link
                    // part "terms" becomes " Read terms", with only "terms" underlined in
                    // linkColor.
                    append(" ")
                    if (jsonObject.get("type") as String == RichTextType.LINK.value) {
                        // The link text itself is the annotation tag and the url is its item. The
                        // tag is recorded in links so the click handler knows which tags to query.
                        pushStringAnnotation(tag = text, annotation = jsonObject.get("url") as String)
                        links.add(text)
                        withStyle(SpanStyle(color = linkColor, textDecoration = TextDecoration.Underline)) {
                            append(text)
                        }
                        pop()
                    } else {
                        append(text)
                    }
                }
            }
        }
        // This holds the url waiting to be opened. The empty string means nothing is pending.
        val linkToOpen = remember { mutableStateOf("") }
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = textStyle,
            onClick = { offset ->
                for (tag in links) {
                    // Using offset as both start and end returns only annotations that cover the
                    // tapped character, so taps outside a link match nothing.
                    val range = annotatedText.getStringAnnotations(tag, offset, offset).firstOrNull()
                    if (range != null) {
                        // The pending url is set only when processLink calls the block it is
                        // given.
                        processLink(range.item) { linkToOpen.value = range.item }
                    }
                }
            }
        )
        // After a click changes the state, the next recomposition composes OpenLink with the url
        // and then clears it. The composition after that skips OpenLink, so each accepted click
        // hands the url over once.
        if (linkToOpen.value.isNotEmpty()) {
            OpenLink(linkToOpen.value)
            linkToOpen.value = ""
        }
    }
    // Not a JSON array: show the text as it is
    if (shown == null) {
        // This is reached only when the string is not a parseable JSON array. The raw json then
        // appears with the same style and padding as the rich version.
        Text(
            text = json,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
            style = textStyle
        )
    }
}
