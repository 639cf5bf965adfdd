package app.partner.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.composables.TextItem
import app.ui.composables.TextSegment
import app.ui.structure.Orientation
import com.evtetra.business.content.models.PurchaseOption
import ro.orange.games.R

/** The option's billing period ("1M", "7D"...), which the dialog shows as its duration. */
val PurchaseOption.duration: String? get() = billingCycle

/** The id the option is bought by. */
val PurchaseOption.skuId: Long? get() = purchaseIdentifier?.toLongOrNull()

/** The subscription type an upgrade or downgrade moves to: the option's own id. */
val PurchaseOption.offerId: String? get() = purchaseIdentifier

/** The line above the purchase button, in [color]; by default the credit-consume line. */
@Composable
fun StyledText(text: String = stringResource(R.string.ftmdPurchaseDialogCreditConsumeAbovePurchaseOption), color: Color) {
    Text(text = text, color = color, textAlign = TextAlign.Center)
}

/**
 * The purchase dialog's frame: one surface in [backgroundColor] stacking the header, the title, the
 * options, the confirm content, the actions and the footer. [DialogOrientation.HORIZONTAL] puts the
 * actions and the confirm content side by side.
 */
@Composable
fun SubscriptionComposables(
    onDismissRequest: () -> Unit,
    mainModifier: Modifier,
    properties: DialogProperties,
    backgroundColor: Color,
    textColor: Color,
    layoutDirection: Orientation,
    header: @Composable () -> Unit,
    titleConfig: @Composable () -> Unit,
    optionConfig: @Composable () -> Unit,
    footer: @Composable () -> Unit,
    contentConfig: @Composable () -> Unit,
    actionsConfig: @Composable () -> Unit,
) {
    Dialog(onDismissRequest = onDismissRequest, properties = properties) {
        Surface(color = backgroundColor, contentColor = textColor) {
            Column(modifier = mainModifier, horizontalAlignment = Alignment.CenterHorizontally) {
                header()
                titleConfig()
                optionConfig()
                when (layoutDirection) {
                    Orientation.VERTICAL -> {
                        contentConfig()
                        actionsConfig()
                    }
                    Orientation.HORIZONTAL -> Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(Modifier.weight(1f)) { actionsConfig() }
                        Box(Modifier.weight(1f)) { contentConfig() }
                    }
                }
                footer()
            }
        }
    }
}

/**
 * The terms block of the purchase dialog: the selected option's own terms texts when it has them,
 * else the default terms text with the links that [translations] give.
 */
@Composable
fun ContentBlock(
    showCloseHeader: Boolean,
    showPartnerSelectionSheet: Boolean,
    positionAlign: String,
    translations: Map<String, String>?,
    tncTexts: List<TextItem>?,
) {
    ContentBlock(
        isLoadingPrice = false,
        onLinkClick = null,
        emailContainer = translations,
        linkTexts = tncTexts?.map { TextSegment(it.type, it.text, it.url) },
    )
}

/** The partner list of a plan card: [options] to pick from, reporting each new pick. */
@Composable
fun PartnerOptionsSelector(
    options: List<com.evtetra.business.content.models.PartnerOption>,
    enabled: Boolean,
    onSelectionChange: (List<com.evtetra.business.content.models.PartnerOption>) -> Unit,
) = PartnerOptionList(list = options, enabled = enabled, onSelectedListChange = onSelectionChange)
