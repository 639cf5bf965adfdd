/*
 * Renders one line of 30 sp heading text for a purchase choice, either a localized credit label or
 * a title built from three strings, with an optional raised marker.
 */
package app.partner.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults
import com.evtetra.business.content.models.ConsumeOption
import ro.orange.games.R

@Composable
internal fun ConsumeOptionRow(
    isActive: Boolean,
    consumeOptions: List<ConsumeOption>,
    title: String,
    subtitle: String,
    detail: String,
) {
        // Active rows use the highlight color, others the regular text color; both come from the
        // current composition locals.
        val textColor = if (isActive) UiDefaults.colorPaletteProvider.current.highlightTextColor else UiDefaults.colorPaletteProvider.current.regularTextColor
        val textStyle = UiDefaults.freshStateProvider.current.h3.copy(color = textColor, fontSize = 30.sp)
        // Smaller, raised style for the trailing "1" marker
        val markerStyle = SpanStyle(fontSize = 16.sp, fontFamily = textStyle.fontFamily, baselineShift = BaselineShift(0.5f))
        // A non-empty consume option list replaces title, subtitle and detail entirely with the
        // credit string resource.
        if (consumeOptions.isNotEmpty()) {
            val str = AnnotatedString.Builder().apply {
                append(stringResource(R.string.purchaseDialogCredit_1))
                if(isActive) {
                    withStyle(markerStyle) { append("1")}
                }
            }
            Text(text = str.toAnnotatedString(), style = textStyle)
        } else {
            // Joins the parts with a comma that has no space after it, then a space: title A,
            // subtitle B and detail C give "A,B C", plus the marker when active.
            val str = AnnotatedString.Builder().apply {
                append(title)
                append(",")
                append(subtitle)
                append(" ")
                append(detail)
                if(isActive) {
                    withStyle(markerStyle) { append("1")}
                }
            }
            Text(text = str.toAnnotatedString(), style = textStyle)
        }
}
