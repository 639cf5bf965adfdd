package app.partner.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.subscription.getOptionTitle
import app.subscription.getServiceDescription
import app.subscription.getTncDataPopup
import app.subscription.getTncTexts
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.ConsumeOption
import com.evtetra.business.content.models.CurrentUserSubscription
import com.evtetra.business.content.models.PurchaseOption
import com.evtetra.business.content.models.SubscriptionTypeFlow
import app.ui.structure.Orientation as DialogOrientation
import app.partner.ui.SubscriptionComposables
import messages.PendingMessage
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.connector.getSortOrder
import app.connector.isDefault as isDefaultOption
import ro.orange.games.R
import androidx.compose.foundation.layout.Spacer as DialogSpacer
import androidx.compose.ui.graphics.Color as DialogTextStyle
import subscription.remote.models.RedirectionItem
import theme.LocalActivePartnerCount
import app.pages.UiDefaults.colorPaletteProvider as LocalAppColors
import theme.LocalConfig
import androidx.compose.ui.window.DialogProperties
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import app.partner.ui.showCloseHeader as CloseHeader
import app.partner.ui.showPurchaseDialog as CloseHeaderTitle
import app.partner.ui.showContentPurchase as SubscriptionHeader
import app.partner.ui.PurchaseOptionsSection as PurchaseDialogActions
import app.partner.ui.PurchaseOptionsSection

/**
 * Shows a Dialog for content or service subscription
 * @param article as a [ArticleModel] - (optional)
 * @param subscriptions as a list of a [PurchaseOption]
 * @param consumeOptions as a list of a [ConsumeOption]
 * @param selectedPartnerOptions -  partner options selected by the user
 * @param currentUserSubscription -  the current user's subscriptions
 * @param onCancelBtnClicked as a callback to send the cancel action.
 * @param onConfirmBtnClicked as a callback to send the action when the subscription button is clicked.
 * @param translations as a [Map] for the translations (optional), ie.
 * "positionAlign" with the value as - "Bottom", used when the selected option defines no position.
 * @param onPendingMessage as a callback for a [PendingMessage] (optional)
 * @param titleText to be shown as a title of purchase dialog
 * @param messageText to be shown as bottom body text of purchase dialog
 * @param positiveButtonText to be shown on the positive button of purchase dialog
 * @param negativeButtonText to be shown on the negative/cancel button of the purchase dialog
 * @param showCloseHeader to show the header at top of purchase dialog (optional)
 * @param showPartnerOptions to show partners in the purchase dialog (optional)
 * @param subscriptionSelected callback with the selected [PurchaseOption]
 * @param titleModifier title styling passed on to the option content
 * @param messageModifier message styling passed on to the option content
 * @param subTitle sub title passed on to the option content (optional)
 * @param flow the kind of subscription change, [SubscriptionTypeFlow.SUBSCRIBE] by default
 */
@Composable
fun showPurchaseDialog(
    article: ArticleModel?,
    subscriptions: List<PurchaseOption>,
    consumeOptions: List<ConsumeOption>,
    selectedPartnerOptions: List<String>,
    currentUserSubscription: List<CurrentUserSubscription>,
    onConfirmBtnClicked: (PurchaseOption?, List<ConsumeOption?>, List<String>, String, ArticleModel?, Boolean, Long?, Boolean, List<RedirectionItem>?) -> Unit,
    onCancelBtnClicked: () -> Unit,
    translations: Map<String, String>? = null,
    onPendingMessage: ((PendingMessage) -> Unit)? = null,
    titleText: String?,
    messageText: String?,
    positiveButtonText: String,
    negativeButtonText: String,
    showCloseHeader: Boolean = false,
    showPartnerOptions: Boolean = false,
    subscriptionSelected: (PurchaseOption?, String) -> Unit,
    titleModifier: DialogTextStyle?,
    messageModifier: DialogTextStyle?,
    subTitle: String? = null,
    flow: SubscriptionTypeFlow? = SubscriptionTypeFlow.SUBSCRIBE
) {
    // If there are no subscriptions, don't show the dialog
    if (subscriptions.isEmpty() && consumeOptions.isEmpty()) {
        // With neither subscriptions nor consume options the cancel callback runs during
        // composition and nothing is drawn; it runs again on every recomposition while both lists
        // stay empty.
        onCancelBtnClicked()
        return
    }

    // Options without a sort order go last
    val sorted = subscriptions
        .sortedWith { o1, o2 ->
            val result = compareValues(
                getSortOrder(o1) == null,
                getSortOrder(o2) == null,
            )
            // False sorts before true, so options that have a sort order come first. Orders [2,
            // null, 1] give [1, 2, null]. The sort is stable, so options without an order keep
            // their input order.
            when {
                result != 0 -> result
                else -> compareValues(getSortOrder(o1), getSortOrder(o2))
            }
        }
    // A null article gives an empty content type, never null.
    val contentType = try {
        article?.contentType ?: ""
    } catch (e: Throwable) {
        ""
    }

    // The first option's title, read here since a composable call may not sit inside try.
    val firstOptionTitle = sorted.firstOrNull()?.getOptionTitle()
    // sets title based on [ArticleModel.contentType]
    val title = titleText ?: if (!showCloseHeader) {
        // The placeholder match ignores case, and a space is put in front of the first option's
        // title.
        stringResource(R.string.purchaseDialogTitle).replace(
            "{name}",
            " " + sorted.firstOrNull()?.getOptionTitle().orEmpty(),
            ignoreCase = true
        )
    } else {
        // With the close header, a null article yields a null title. Game types take the first
        // option's service title attribute for the current locale, with the key being
        // SERVICE_TITLE's value followed by the locale.
        when (article?.contentType) {
            null -> null
            "GAME", "ONLINE_GAME", "CLOUD_GAME" -> sorted.firstOrNull()?.attributes?.let { attributes ->
                val config = LocalConfig.current
                attributes.find { it.key == AttributeTypes.SERVICE_TITLE.value + config?.locale }?.value
            }
            else -> try {
                article?.title ?: firstOptionTitle
            } catch (e: Throwable) {
                null
            }
        }
    }

    // An explicit message wins over the article image URL.
    val message = messageText ?: try {
        article?.imageUrl
    } catch (e: Throwable) {
        null
    }
    // True when there is exactly one subscription or exactly one consume option.
    val noPlansAvailable = sorted.size == 1 || consumeOptions.size == 1
    val default =
        try {
            sorted.firstOrNull { isDefaultOption(it) }
        } catch (e: Throwable) {
            null
        }
    // Falls back to the first option when none is marked default.
    val defaultIndex = default?.let { sorted.indexOf(default) } ?: 0
    // remember has no keys, so the default index is taken only on first composition. Later changes
    // to the options do not reset the selection.
    val (selectedIndex, setSelectedIndex) = remember { mutableIntStateOf(defaultIndex) }
    val partnerMetaData = sorted.firstOrNull { it.partnerMetaData?.list?.isNotEmpty() == true }
    val partnerList = partnerMetaData?.partnerMetaData?.list
    val partnerActiveCount = LocalActivePartnerCount.current
    // A content type missing from the map counts as zero active partners.
    val isPartnerCountValid = (partnerActiveCount[article?.contentType] ?: 0) > 0
    // The partner sheet needs active partners, the caller's flag and a partner list.
    val showPartnerSelectionSheet = isPartnerCountValid && showPartnerOptions && partnerList != null
    // Position alignment from the selected option, else from the translations
    val selectedAttributes = try {
        // An index outside the list, as with only consume options, yields null attributes instead
        // of throwing.
        sorted[selectedIndex]
    } catch (e: Throwable) {
        null
    }?.attributes
    val tncDataPopup =
        selectedAttributes?.getTncDataPopup()
    // The selected option's popup position wins, then the "positionAlign" translation, then
    // "Bottom". It is re-read whenever the selection changes.
    val positionAlign = tncDataPopup?.get("position")
        ?: translations?.get("positionAlign") ?: "Bottom"

    val mainModifier = Modifier.fillMaxWidth(0.9f).padding(
        start = 12.dp,
        top = 16.dp,
        end = 12.dp,
        bottom = 16.dp
    )
    val dialogSettings = DialogProperties(usePlatformDefaultWidth = false)

    SubscriptionComposables(
        onDismissRequest = { onCancelBtnClicked() },
        mainModifier = mainModifier,
        properties = dialogSettings,
        backgroundColor = LocalAppColors.current.dialogBackgroundColor,
        textColor = LocalAppColors.current.dialogTextColor,
        layoutDirection = DialogOrientation.VERTICAL,
        header = {
            if (showCloseHeader) CloseHeader(onCancelBtnClicked)
        },
        titleConfig = {
            if (showCloseHeader) {
                CloseHeaderTitle(
                    title,
                    message,
                    contentType,
                    sorted,
                    try {
                        sorted[selectedIndex]
                    } catch (e: Throwable) {
                        null
                    },
                    noPlansAvailable,
                    isPartnerCountValid
                )
            } else {
                val defaultTitle = title ?: ""
                // A null flow falls to the default title.
                val subTitleText = when (flow) {
                    SubscriptionTypeFlow.UPGRADE -> {
                        // The placeholder is wrapped in curly quotes, and it must match exactly to
                        // be replaced.
                        stringResource(R.string.upgradeDialogSubTitle).replace(
                            "\u201cPlan_Name\u201d",
                            defaultTitle
                        )
                    }
                    SubscriptionTypeFlow.DOWNGRADE -> {
                        stringResource(R.string.downgradeDialogSubTitle).replace(
                            "\u201cPlan_Name\u201d",
                            defaultTitle
                        )
                    }
                    else -> defaultTitle
                }
                SubscriptionHeader(
                    noPlansAvailable,
                    subTitleText,
                    selectedAttributes.getServiceDescription(),
                    contentType,
                    article,
                    onCancelBtnClicked
                )
            }
        },
        optionConfig = {
            PurchaseOptionsSection(
                noPlansAvailable,
                sorted,
                consumeOptions,
                selectedIndex,
                contentType,
                showCloseHeader,
                currentUserSubscription,
                setSelectedIndex,
                null,
                EmptyListCallback,
            )
            if (positionAlign == "Center" || positionAlign == "top") {
                // Only the exact values "Center" and "top" put this block among the options. Any
                // other value shows the spacer instead.
                ContentBlock(showCloseHeader, showPartnerSelectionSheet, positionAlign, translations, selectedAttributes?.getTncTexts())
            } else {
                DialogSpacer(
                    modifier = Modifier.height(24.dp)
                )
            }
        },
        footer = {
            // Show at bottom only if positionAlign is exactly "bottom" or "Bottom"
            if (positionAlign == "bottom" || positionAlign == "Bottom") {
                // Any value other than "Center", "top", "bottom" or "Bottom" shows the content
                // block in neither place.
                ContentBlock(showCloseHeader, showPartnerSelectionSheet, positionAlign, translations, selectedAttributes?.getTncTexts())
            }
        },
        contentConfig = {
            PurchaseOptionItem(
                sorted,
                selectedPartnerOptions,
                selectedIndex,
                onConfirmBtnClicked,
                consumeOptions,
                contentType,
                article,
                isPartnerCountValid,
                subscriptionSelected,
                positiveButtonText,
                titleModifier,
                messageModifier,
                subTitle,
                flow ?: SubscriptionTypeFlow.SUBSCRIBE,
            )
        },
        actionsConfig = {
            PurchaseDialogActions(
                selectedAttributes.orEmpty(),
                sorted,
                selectedIndex,
                contentType,
                showCloseHeader,
                isPartnerCountValid,
                negativeButtonText,
                onCancelBtnClicked,
            )
        }
    )
}
