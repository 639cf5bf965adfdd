/*
 * Renders a 30 sp line built from three strings, colored and marked according to whether the
 * option is active.
 */
package app.partner.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.pages.UiDefaults

@Composable
internal fun PurchaseDetailsRow(
    prefix: String,
    isActive: Boolean,
    middle: String,
    suffix: String,
) {
        // The highlight color marks the active option; every other row uses the regular text
        // color.
        val textColor = if (isActive) UiDefaults.colorPaletteProvider.current.highlightTextColor else UiDefaults.colorPaletteProvider.current.regularTextColor
        val textStyle = UiDefaults.freshStateProvider.current.h3.copy(color = textColor, fontSize = 30.sp)
        // Smaller, raised style for the trailing "1" marker
        val markerStyle = SpanStyle(fontSize = 16.sp, fontFamily = textStyle.fontFamily, baselineShift = BaselineShift(0.5f))
        // The comma has no space after it, while the suffix gets a leading space: prefix A, middle
        // B and suffix C render as "A,B C".
        val annotatedString = AnnotatedString.Builder().apply {
            append(prefix)
            append(",")
            append(middle)
            append(" ")
            append(suffix)
            if(isActive) {
                withStyle(markerStyle) { append("1") }
            }
        }
        Text(text = annotatedString.toAnnotatedString(), style = textStyle)
}
