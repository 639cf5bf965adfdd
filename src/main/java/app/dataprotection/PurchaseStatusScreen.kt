/*
 * Shows the dialog that reports how a purchase, track consumption or voucher redemption ended, and
 * fires the matching analytics event. The single composable first maps the PurchaseResult, plus an
 * optional error code, to a DialogState holding icon, title, description and button labels,
 * dispatching a success or failure event through AppUtils for most cases as it picks them. That
 * state then fills the title, body and button slots passed to showConfirmDialog. The caller's
 * three callbacks are wired to the close icon, the confirm button and the optional secondary
 * button, while a Cancelled result shows no dialog and only reports the failure.
 */
package app.dataprotection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtetra.business.content.models.AttributeTypes
import com.evtetra.business.content.models.Attributes
import com.evtetra.business.content.models.ContentType
import com.evtetra.business.content.models.DistinctContingent
import evtetra.artifact.rendering.ui.model.ArticleModel
import app.account2.PurchaseResult
import app.analytics.AppUtils
import app.util.AppUtils.resolveStringOverride
import app.ui.composables.TabButton as InvokeAction
import androidx.compose.material.Text as TextLabel
import app.ui.structure.Orientation
import app.ui.structure.DialogLayouts.showConfirmDialog
import app.pages.UiDefaults
import ro.orange.games.R

/**
 * Callers pass the outcome in status; errorCode matters only for GenericERROR and
 * PreconditionRequired, contingents only for SuccessConsumeTrack, duration only for
 * USER_ALREADY_SUBSCRIBED, attributes only for the Success texts, and article only for the confirm
 * button.
 */
@Composable
fun showPurchaseStatus(
    title: String = stringResource(R.string.enjoy),
    onConfirmBtnClicked: () -> Unit,
    onCancelBtnClicked: () -> Unit,
    onGoToPurchaseClicked: () -> Unit,
    status: PurchaseResult,
    contingents: List<DistinctContingent>? = null,
    subscriptionName: String = "",
    errorCode: String? = null,
    duration: String = "",
    subscriptionPrice: String,
    attributes: List<Attributes>? = null,
    article: ArticleModel? = null
) {
    // Cancelled is handled before anything is composed: the failure event carries the status's
    // name, and the function returns before any dialog is built.
    if (status == PurchaseResult.Cancelled) {
        AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().purchaseFailed(status.name))
        return
    }
    // Each of the three success texts takes the first attribute whose key matches a partner popup
    // type and passes its value through resolveStringOverride. It falls back to a bundled string
    // when attributes is null, no key matches, or the matched value is null.
    val successTitle = attributes?.find { it.key == AttributeTypes.PARTNER_SUCCESS_POPUP_TITLE.value }?.value?.let {
        resolveStringOverride(it)
    } ?: stringResource(id = R.string.successTitle)
    val successDescription =
        attributes?.find { it.key == AttributeTypes.PARTNER_SUCCESS_POPUP_BODY.value }?.value?.let {
            resolveStringOverride(it)
        } ?: stringResource(id = R.string.successDescription)
    val enjoyButton =
        attributes?.find { it.key == AttributeTypes.PARTNER_SUCCESS_POPUP_CTA_TEXT.value }?.value?.let {
            resolveStringOverride(it)
        } ?: stringResource(R.string.enjoyBtn)
    // Read once here because both purchase-success branches reuse them for their two buttons.
    val downloadNow = stringResource(R.string.downloadNow)
    val goToPurchase = stringResource(R.string.goToPurchase)
    // Every branch yields a DialogState, and where an analytics event is sent it is dispatched
    // inside the same branch before the state is built, so the event and the dialog come from the
    // same case.
    val dialogState = when (status) {
        PurchaseResult.Success -> {
            AppUtils.dispatchEvent(
                AppUtils.getPublicationsProvider().purchaseSucceeded(
                    name = subscriptionName,
                    price = subscriptionPrice
                )
            )
            // Every occurrence of the curly-quoted placeholder together with the word plan after
            // it is replaced by subscriptionName. For example, a text 'Your “Sub_Plan_Name” plan
            // is active' with name Gold becomes 'Your Gold is active'. An override text without
            // that exact placeholder is shown unchanged.
            DialogState(
                icon = R.drawable.status_subscription_success,
                title = successTitle,
                description =
                        successDescription.replace("\u201CSub_Plan_Name\u201D plan", subscriptionName),
                buttonTitle = enjoyButton
            )
        }

        PurchaseResult.SuccessPurchase -> {
            AppUtils.dispatchEvent(
                AppUtils.getPublicationsProvider().purchaseSucceeded(
                    name = subscriptionName,
                    price = subscriptionPrice
                )
            )
            // Buying a single item adds a second button, and the literal purchased_article in the
            // text is replaced by subscriptionName.
            DialogState(
                icon = R.drawable.status_subscription_success,
                title = stringResource(R.string.successPurchaseTitle),
                description =
                    stringResource(R.string.successPurchaseDesc).replace("purchased_article", subscriptionName),
                buttonTitle = downloadNow,
                negativeButtonTitle = goToPurchase
            )
        }

        PurchaseResult.SuccessConsumeTrack -> {
            AppUtils.dispatchEvent(
                AppUtils.getPublicationsProvider().purchaseSucceeded(
                    name = subscriptionName,
                    price = subscriptionPrice
                )
            )
            // Uses the first Track contingent only; a null list or no Track entry gives an amount
            // of 0.
            val listTrack = contingents?.find { it.contentType == ContentType.Track }
            val songsAmount = listTrack?.amount ?: 0
            DialogState(
                icon = R.drawable.status_subscription_success,
                title = stringResource(R.string.successPurchaseTitle),
                description = if (songsAmount > 0) {
                    // The placeholder is replaced by a space plus the number, e.g. amount 5 swaps
                    // each occurrence of amount for ' 5'.
                    stringResource(R.string.purchaseStatusDialogAmount).replace("amount", " $songsAmount")
                } else {
                    // Zero or negative amounts fall back to the text without a number.
                    stringResource(R.string.purchaseStatusDialogEmpty)
                },
                buttonTitle = downloadNow,
                negativeButtonTitle = goToPurchase
            )
        }

        PurchaseResult.SuccessRedeem -> {
            // Redemption success reports its own event and carries no subscription name or price.
            AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().redeemSucceeded())
            DialogState(
                icon = R.drawable.status_subscription_success,
                title = stringResource(R.string.successRedeemTitle),
                description = stringResource(R.string.successRedeemDesc),
                buttonTitle = stringResource(R.string.successRedeemAction)
            )
        }
        PurchaseResult.GenericERROR -> {
            // The error code is matched as an exact string. Voucher codes report redeemFailed,
            // while the subscription and balance codes and anything unrecognised report
            // purchaseFailed with the raw code.
            when (errorCode) {
                "VOUCHER_USED_UP" -> {
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().redeemFailed(errorCode)
                    )
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.redeemVoucherUsedUpTitle),
                        description = stringResource(R.string.redeemVoucherUsedUpDescription),
                        buttonTitle = stringResource(R.string.goBack),
                    )
                }

                "VOUCHER_ALREADY_USED" -> {
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().redeemFailed(errorCode)
                    )
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.redeemVoucherUsedTitle),
                        description = stringResource(R.string.redeemVoucherUsedDescription),
                        buttonTitle = stringResource(R.string.goBack),
                    )
                }

                "VOUCHER_EXPIRED" -> {
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().redeemFailed(errorCode)
                    )
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.redeemVoucherExpiredTitle),
                        description = stringResource(R.string.redeemVoucherExpiredDescription),
                        buttonTitle = stringResource(R.string.goBack),
                    )
                }

                "VOUCHER_NOT_FOUND_FOR_CODE" -> {
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().redeemFailed(errorCode)
                    )
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.redeemVoucherNotValidTitle),
                        description = stringResource(R.string.redeemVoucherNotValidDescription),
                        buttonTitle = stringResource(R.string.goBack),
                    )
                }

                "USER_ALREADY_SUBSCRIBED" -> {
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().purchaseFailed(errorCode)
                    )
                    // {type} becomes duration and {category} is blanked, e.g. duration monthly
                    // turns 'a {type} {category} plan' into 'a monthly  plan'.
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(id = R.string.alreadySubscribedTitle),
                        description = stringResource(id = R.string.alreadySubscriptionDes)
                            .replace("{type}", duration)
                            .replace("{category}", ""),
                        buttonTitle = stringResource(R.string.explore)
                    )
                }
                "INSUFFICIENT_BALANCE" -> {
                    AppUtils.dispatchEvent(AppUtils.getPublicationsProvider().purchaseFailed(errorCode))
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.insufficentBalanceTitle),
                        description = stringResource(R.string.insufficentBalanceDescription),
                        buttonTitle = stringResource(R.string.goBack)
                    )
                }

                else-> {
                    // Reached for unknown codes and for a null errorCode, which is passed to the
                    // event as is.
                    AppUtils.dispatchEvent(
                        AppUtils.getPublicationsProvider().purchaseFailed(errorCode)
                    )
                    DialogState(
                        icon = R.drawable.status_subscription_fail,
                        title = stringResource(R.string.genricErrorTitle),
                        description = stringResource(R.string.genricErrorDescription),
                        buttonTitle = stringResource(R.string.goBack)
                    )
                }
            }
        }
        PurchaseResult.Cancelled -> DialogState(
            icon = R.drawable.status_subscription_fail,
            title = stringResource(R.string.genricErrorTitle),
            description = stringResource(R.string.genricErrorDescription),
            buttonTitle = stringResource(R.string.cancel)
        )

        // No event is sent here. The errorCode text itself, run through resolveStringOverride,
        // becomes the body, and a null code is passed on as an empty string.
        PurchaseResult.PreconditionRequired -> DialogState(
            icon = R.drawable.status_subscription_fail,
            title = stringResource(R.string.genricErrorTitle),
            description = resolveStringOverride(errorCode.orEmpty()),
            buttonTitle = stringResource(R.string.goBack)
        )
    }
    // Horizontal 16dp insets with a larger 24dp bottom gap, applied to the whole dialog.
    val modifier = Modifier.fillMaxWidth().padding(
        start = 16.dp,
        end = 16.dp,
        top = 10.dp,
        bottom = 24.dp,
    )
    // Surface supplies the dialog background and onSurface its content colour, both read from the
    // current palette during composition.
    val bg = UiDefaults.colorPaletteProvider.current.surface
    val titleBg = UiDefaults.colorPaletteProvider.current.onSurface
    // Dismiss requests get a no-op handler, so within this code the dialog reacts only through the
    // close icon and the buttons below.
    showConfirmDialog(
        onDismissRequest = {},
        modifier = modifier,
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top
            ) {
                // Close icon aligned to the top end; it is the only place that calls
                // onCancelBtnClicked.
                IconButton(
                    modifier = Modifier.align(Alignment.End).size(30.dp),
                    onClick = { onCancelBtnClicked() }
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The image is drawn only when the state has an icon, and every state built
                    // above sets one.
                    dialogState.icon?.let {
                        Image(
                            painter = painterResource(it),
                            contentDescription = "Dark Icon",
                            modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp)
                        )
                    }

                    // The title is 16sp when an icon sits above it and 20sp otherwise, so with the
                    // states built here it is 16sp.
                    Text(
                        text = dialogState.title,
                        modifier = Modifier.fillMaxWidth().padding(bottom = 14.dp),
                        style = UiDefaults.typographyProvider.current.h1.copy(
                            textAlign = TextAlign.Center,
                            color = UiDefaults.colorPaletteProvider.current.dialogTitleText,
                            fontSize = if (dialogState.icon != null) {
                                16.sp
                            } else {
                                20.sp
                            }
                        )
                    )
                }
            }
        },
        text = {
            TextLabel(
                text = dialogState.description,
                modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
                style = UiDefaults.typographyProvider.current.h4.copy(
                    textAlign = TextAlign.Center,
                    color = UiDefaults.colorPaletteProvider.current.dialogBodyText
                )
            )
        },
        confirmButton = {
            // Audio books get no confirm button
            if ((article?.contentType ?: "") != "AUDIO_BOOK") {
                // A null article, or one with any other content type, keeps the button, which
                // triggers onConfirmBtnClicked.
                Button(
                    modifier = Modifier.fillMaxWidth().height(34.dp),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = UiDefaults.colorPaletteProvider.current.primaryButton
                    ),
                    shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                    contentPadding = PaddingValues(bottom = 1.dp),
                    onClick = { onConfirmBtnClicked() }
                ) {
                    Text(text = dialogState.buttonTitle)
                }
            }
        },
        dismissButton = {
            if (dialogState.negativeButtonTitle.isNotEmpty()) {
                // The secondary button appears only when the state has a non-empty negative title,
                // which only the SuccessPurchase and SuccessConsumeTrack branches pass. It calls
                // onGoToPurchaseClicked, not the cancel callback.
                InvokeAction(
                    modifier = Modifier.fillMaxWidth(),
                    color = UiDefaults.colorPaletteProvider.current.secondaryButton,
                    onClick = { onGoToPurchaseClicked() }
                ) {
                    TextLabel(text = dialogState.negativeButtonTitle)
                }
            }
        },
        orientation = Orientation.VERTICAL,
        containerColor = bg,
        contentColor = titleBg
    )
}
