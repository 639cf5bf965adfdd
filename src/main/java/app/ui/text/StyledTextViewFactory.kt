/*
 * Creates a new configured TextView each time it is invoked with a Context. Unspecified color,
 * link color, font size and line height are first resolved against style, and colors finally
 * against defaultColor. The resolved values are merged into style as targetStyle, which then
 * supplies the font size and the strike-through. The view then gets its listener, colors, line
 * height, max lines, selection, link movement, id, alignment and typeface from the constructor
 * values.
 */
package app.ui.text

import android.content.Context
import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

/**
 * Builds a TextView for each call. Color, size and line height values equal to Color.Unspecified or
 * TextUnit.Unspecified fall back to the style.
 */
class StyledTextViewFactory(
    val color: Color,
    val linkColor: Color,
    val defaultColor: Color,
    val fontSize: TextUnit,
    val textAlign: TextAlign?,
    val lineHeight: TextUnit,
    val maxLines: Int,
    val selectable: Boolean,
    val fontFamily: Int?,
    val style: TextStyle,
    val id: Int?,
    val onClick: (() -> Unit)?
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView {
        // Local copies let each call resolve fallbacks without changing the stored properties, so
        // repeated invocations behave the same.
        var color = color
        var linkColor = linkColor
        var fontSize = fontSize

        // Falls back to the style's color, then to defaultColor if that also equals Color.Unspecified.
        // linkColor takes the same style color.
        if (color == Color.Unspecified) {
            color = style.color
            if (color == Color.Unspecified) color = defaultColor
        }
        // linkColor falls back to style.color, not to the resolved text color.
        if (linkColor == Color.Unspecified) {
            linkColor = style.color
            if (linkColor == Color.Unspecified) linkColor = defaultColor
        }
        if (fontSize == TextUnit.Unspecified) fontSize = style.fontSize
        val resolvedLineHeight = if (lineHeight == TextUnit.Unspecified) style.lineHeight else lineHeight

        // merge keeps style's own values wherever the new TextStyle is unspecified, which is why a
        // null textAlign becomes TextAlign.Unspecified.
        val targetStyle = TextStyle(
            color = color,
            fontSize = fontSize,
            textAlign = textAlign ?: TextAlign.Unspecified,
            lineHeight = resolvedLineHeight
        ).let { style.merge(it) }

        return TextView(context).apply {
            onClick?.let { click -> setOnClickListener { click() } }
            setTextColor(color.toArgb())
            setLinkTextColor(linkColor.toArgb())
            // An sp line height of the given style is applied in pixels
            style.lineHeight.let {
                if (it.isSp) {
                    TextViewCompat.setLineHeight(
                        this,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            it.value,
                            context.resources.displayMetrics
                        ).toInt()
                    )
                }
            }
            // The qualified this is needed inside apply, where maxLines and id would otherwise
            // mean the TextView's own properties.
            setMaxLines(this@StyledTextViewFactory.maxLines)
            // The font size value is read as sp, whatever unit targetStyle holds.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, targetStyle.fontSize.value)
            setTextIsSelectable(selectable)
            movementMethod = LinkMovementMethod.getInstance()
            this@StyledTextViewFactory.id?.let { setId(it) }
            textAlign?.let {
                // Any other alignment, such as Justify, maps to TEXT_START.
                textAlignment = when (it) {
                    TextAlign.Left, TextAlign.Start -> View.TEXT_ALIGNMENT_TEXT_START
                    TextAlign.Right, TextAlign.End -> View.TEXT_ALIGNMENT_TEXT_END
                    TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
                    else -> View.TEXT_ALIGNMENT_TEXT_START
                }
            }
            // Uses the raw lineHeight, so the line height is set only when the caller gave one in sp.
            // resolvedLineHeight feeds only targetStyle.
            if (this@StyledTextViewFactory.lineHeight.isSp) {
                // Runs after the style's line height is set, so a caller value overrides it; for
                // example, 20 sp at a scaled density of 2.0 gives 40 px.
                TextViewCompat.setLineHeight(
                    this,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        this@StyledTextViewFactory.lineHeight.value,
                        context.resources.displayMetrics
                    ).toInt()
                )
            }
            // The flag is added only when the decoration equals LineThrough alone; a combined
            // decoration does not add it.
            if (targetStyle.textDecoration == TextDecoration.LineThrough) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            if (fontFamily != null) {
                typeface = ResourcesCompat.getFont(context, fontFamily)
            }
        }
    }
}
