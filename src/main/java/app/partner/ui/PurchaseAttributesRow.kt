/*
 * Shows a purchase option's formatted attributes in 14 sp highlight text, always followed by a
 * small raised "1" marker.
 */
package app.partner.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.subscription.SubscriptionUtils
import app.pages.UiDefaults
import com.evtetra.business.content.models.PurchaseOption

@Composable
internal fun PurchaseAttributesRow(
    option: PurchaseOption?,
) {
        // A null option, null attributes or a null formatted result all skip rendering, so the row
        // then takes no space.
        val value = option?.attributes?.let { SubscriptionUtils.formatAttributes(it) }
        value?.let {
            val textStyle = UiDefaults.freshStateProvider.current.h3.copy(color = UiDefaults.colorPaletteProvider.current.highlightTextColor, fontSize = 14.sp)
            // Smaller, raised style for the trailing "1" marker
            val markerStyle = SpanStyle(fontSize = 9.sp, fontFamily = textStyle.fontFamily, baselineShift = BaselineShift(0.5f))
            // Unlike the 30 sp rows, this row appends the marker unconditionally, at 9 sp.
            val str = AnnotatedString.Builder().apply { append(value);withStyle(markerStyle) { append("1") } }
            Text(text = str.toAnnotatedString(), style = textStyle)
        }
}
