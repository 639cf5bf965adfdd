/*
 * Builds a subscription confirmation dialog from a purchase option and an optional list of backend
 * options. The option's amount is split into an integer part and a smaller, raised fraction, with
 * a currency symbol in front. One remembered selection index is shared between the option rows,
 * which set it through SelectIndexAction, and the confirm button, whose OptionConfirmAction reads
 * it. The cancel text, a dismiss, and a confirm that finds an option all end in
 * onCancelBtnClicked.
 */
package app.payment.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import subscription.remote.models.Options
import app.ui.composables.LegalTexts
import app.ui.structure.Orientation as ButtonsOrientation
import app.ui.structure.DialogLayouts
import messages.PendingMessage
import app.ui.theme.SerializationUtils
import app.pages.UiDefaults
import com.evtetra.business.content.models.PurchaseOption
import java.util.Currency
import ro.orange.games.R

/**
 * Subscription confirmation dialog.
 *
 * @param onConfirmBtnClicked Called with selected Options when confirm is clicked.
 * @param onCancelBtnClicked Called when cancel/dismiss is requested.
 * @param title Title text.
 * @param description Main description text.
 * @param confirmLabel Label for confirm button.
 * @param option Purchase option to render amount + description.
 * @param options Optional backend options list for radio selection.
 * @param legalLinks Optional terms/privacy text view arguments.
 * @param cancelLabel Label for the cancel text.
 * @param onPendingMessage Optional callback used by terms view.
 */
@Composable
fun showSubscriptionDialog(
    onConfirmBtnClicked: (Options) -> Unit,
    onCancelBtnClicked: () -> Unit,
    title: String = stringResource(R.string.subscriptionDialogTitle),
    description: String = stringResource(R.string.subscriptionDialogTitle),
    confirmLabel: String = stringResource(R.string.confirm),
    option: PurchaseOption?,
    options: List<Options>?,
    legalLinks: (Map<String, String>)? = null,
    cancelLabel: String = stringResource(R.string.cancel),
    onPendingMessage: ((PendingMessage) -> Unit)? = null
) {
    // Starts at -1, which matches no row, so nothing is highlighted. Pressing confirm does nothing
    // until a row is tapped, because only null falls back to index 0.
    val selectedIndex = remember { mutableStateOf<Int?>(-1) }
    val amount = option?.amount
    // Splits the amount's string form at the first dot, so "4.99" gives "4". A string with no dot
    // is kept whole, and a null option gives "".
    val amountBeforeComma = amount?.toString()?.substringBefore(".").orEmpty()
    // The empty default for a missing dot means "12" gives "". Otherwise "4.99" gives "99", which
    // is appended directly after the integer part with no separator.
    val amountAfterComma = amount?.toString()?.substringAfter(".", "").orEmpty()
    // Any exception thrown while reading the description becomes null. In that case the
    // description line below is simply left out.
    val resolveDescription = runCatching { option?.description }
        .getOrDefault(null)
    val descriptionOption = resolveDescription

    // A null currency, including when there is no option at all, falls back to "EUR". An unknown
    // code makes getInstance throw, and the exception is caught here as null.
    val currencyName = runCatching { Currency.getInstance(option?.currency ?: "EUR") }
        .getOrNull()

    // Currency.getSymbol uses the default locale, so "USD" may show as "$" or "US$". If the code
    // could not be resolved, the raw code string is shown instead.
    val currencyShowText = currencyName?.symbol ?: option?.currency

    // Decimal part of the price is rendered smaller and raised
    val fractionStyle = SpanStyle(fontSize = 14.sp, baselineShift = BaselineShift(0.5f))

    // Fills the dialog's title, description, confirm, cancel and extra content slots. The buttons
    // are stacked vertically, and dismissing the dialog calls the same cancel callback as the
    // cancel text.
    DialogLayouts.showConfirmDialog(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 24.dp
            ),
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                style = UiDefaults.freshStateProvider.current.body2.copy(
                    color = UiDefaults.colorPaletteProvider.current.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
        },
        description = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Sets a minimum height of 34dp, so a short or empty description still takes up
                // space above the price.
                Text(
                    text = description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .defaultMinSize(minHeight = 34.dp),
                    style = SerializationUtils.localTypography.h2.copy(
                        color = SerializationUtils.localColors.textPrimary,
                        textAlign = TextAlign.Center
                    )
                )

                // For "4.99" in EUR, this produces the symbol, then "4", then a 14sp "99" raised
                // by half the baseline.
                val price = buildAnnotatedString {
                    // The symbol is skipped only when there is neither a resolved currency nor a
                    // currency code.
                    if (currencyShowText != null) {
                        append(currencyShowText)
                    }
                    append(amountBeforeComma)
                    withStyle(fractionStyle) {
                        append(amountAfterComma)
                    }
                }
                Text(
                    text = price,
                    style = SerializationUtils.localTypography.h1.copy(
                        color = SerializationUtils.localColors.primary,
                        fontSize = 30.sp
                    )
                )

                // Shown only when reading the description succeeded and returned a value.
                if (descriptionOption != null) {
                    Text(
                        text = descriptionOption,
                        style = SerializationUtils.localTypography.h2.copy(
                            color = SerializationUtils.localColors.textPrimary,
                            textAlign = TextAlign.Center
                        )
                    )
                }

                // Each backend option becomes a row that is highlighted when its index equals the
                // shared selection. Tapping a row stores that index. The lambda's option parameter
                // shadows the outer purchase option.
                options?.forEachIndexed { index, option ->
                    SubscriptionOptionItem(
                        option.title,
                        option.icon,
                        selectedIndex.value == index,
                        SelectIndexAction(index, selectedIndex)
                    )
                }
            }
        },
        confirmText = {
            Button(
                onClick = OptionConfirmAction(
                    options = options, selectedIndex = selectedIndex, onConfirm = onConfirmBtnClicked, onCancel = onCancelBtnClicked
                ),
                modifier = Modifier.fillMaxWidth().height(34.dp),
                shape = RoundedCornerShape(integerResource(R.integer.ctaCornerRadius)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = UiDefaults.colorPaletteProvider.current.primary
                ),
                contentPadding = PaddingValues(bottom = 1.dp)
            ) {
                // A new ButtonLabel is created and invoked on every recomposition of the button
                // content.
                ButtonLabel(confirmLabel)()
            }
        },
        cancelText = {
            Text(
                text = cancelLabel,
                modifier = Modifier
                    .clickable(onClick = CancelAction(onCancelBtnClicked))
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .defaultMinSize(minHeight = 34.dp)
                    .padding(bottom = 5.dp),
                style = UiDefaults.freshStateProvider.current.h2.copy(
                    color = UiDefaults.colorPaletteProvider.current.textPrimary,
                    textAlign = TextAlign.Center
                )
            )
        },
        buttonsOrientation = ButtonsOrientation.VERTICAL,
        backgroundColor = UiDefaults.colorPaletteProvider.current.dialogBackground,
        contentColor = UiDefaults.colorPaletteProvider.current.dialogContent,
        content = {
            legalLinks?.let {
                // Terms text appears only when legalLinks is non-null. The links are passed along
                // with the optional pending-message callback.
                LegalTexts.termsText(onPendingMessage, modifier = Modifier.fillMaxWidth(), it)
            }
        },
        onDismiss = {
            onCancelBtnClicked()
        },
    )
}
