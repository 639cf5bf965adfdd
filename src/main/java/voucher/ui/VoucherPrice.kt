/*
 * Renders the bottom price bar for the selected voucher, next to a buy button that calls the
 * supplied callback. Its figures come only from the first element of the voucher's prices, read as
 * a JSON object. The original price and discount row appears only when the original amount's text
 * differs from the current amount's text.
 */
package voucher.ui

import androidx.compose.foundation.background
import voucher.ui.VoucherComponents.PriceLabel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.appColors
import app.ui.theme.appTypography
import evtetra.artifact.rendering.ui.model.ArticleModel
import ro.orange.games.R
import app.ui.theme.body
import app.ui.theme.title

@Composable
fun VoucherPrice(
    modifier: Modifier = Modifier,
    onBuyVoucherClick: () -> Unit,
    selectedVoucher: MutableState<ArticleModel>
) {
    // Only the first price is used. A non-object element is caught and yields null, which hides
    // every figure below.
    val price =
        runCatching { selectedVoucher.value.prices?.firstOrNull()?.asJsonObject }.getOrNull()
    // Each field is read in its own runCatching, so a field that is missing or not a primitive
    // becomes null without affecting the others.
    val discountPercentage = runCatching { price?.get("discountPercentage")?.asString }.getOrNull()
    val originalAmount = runCatching { price?.get("originalAmount")?.asString }.getOrNull()
    val amt = runCatching { price?.get("amount")?.asString }.getOrNull()
    val currency = runCatching { price?.get("currency")?.asString }.getOrNull()
    // Shared by the background and shadow shapes so their top corners line up.
    val corner = 6.dp
    // The caller's modifier comes first, so a size listener passed in measures the whole bar,
    // including its padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(appColors().background, RoundedCornerShape(topStart = corner, topEnd = corner))
            .shadow(1.dp, RoundedCornerShape(topStart = corner, topEnd = corner))
            .padding(16.dp, 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A non-filling weight lets this column shrink when space is tight, so the button keeps
        // its width.
        Column(
            modifier = Modifier.weight(1f, false),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The original price and discount only show when the price differs from it
            if (originalAmount != amt) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (originalAmount != null) {
                        // The currency is appended with no separator, so "50" and "EUR" give
                        // "50EUR".
                        Text(
                            text = "$originalAmount$currency",
                            modifier = Modifier.weight(1f, false),
                            maxLines = 1,
                            style = appTypography().body.copy(color = appColors().textSecondary)
                        )
                    }
                    if (discountPercentage != null) {
                        // The discount text is shown as received; no percent sign is added here.
                        PriceLabel(text = discountPercentage)
                    }
                }
            }
            // With no current amount, only the original price row can show.
            if (amt != null) {
                Text(
                    text = "$amt$currency",
                    maxLines = 1,
                    style = appTypography().title.copy(
                        color = appColors().textPrimary,
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }
        // The fixed 36dp height keeps the button's size independent of the price column's height.
        Button(
            onClick = onBuyVoucherClick,
            modifier = Modifier.height(36.dp),
            shape = RoundedCornerShape(2.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = appColors().primary)
        ) {
            Text(text = stringResource(id = R.string.buy_voucher))
        }
    }
}
