package app.ui.text

import android.content.Context
import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import d2.c0_2
import o2.h_2
import o2.i_2
import r2.p_2
import h1.w_2
import h1.y_2
import m3.f_2
import z3.j_2

/**
 * Builds a TextView for each call. Color, size and line height values equal to w_2.h or p_2.c fall
 * back to the style.
 */
class StyledTextViewFactory(
    val color: Long,
    val linkColor: Long,
    val defaultColor: Long,
    val fontSize: Long,
    val textAlign: h_2?,
    val lineHeight: Long,
    val maxLines: Int,
    val selectable: Boolean,
    val fontFamily: Int?,
    val style: c0_2,
    val id: Int?,
    val onClick: (() -> Unit)?
) : (Context) -> TextView {

    override fun invoke(context: Context): TextView {
        var color = color
        var linkColor = linkColor
        var fontSize = fontSize

        // Falls back to the style's color, then to defaultColor if that also equals w_2.h.
        // linkColor takes the same style color.
        if (color == w_2.h) {
            color = style.b()
            if (color == w_2.h) color = defaultColor
        }
        if (linkColor == w_2.h) {
            linkColor = style.b()
            if (linkColor == w_2.h) linkColor = defaultColor
        }
        if (p_2.a(fontSize, p_2.c)) fontSize = style.a.b
        val resolvedLineHeight = if (p_2.a(lineHeight, p_2.c)) style.b.c else lineHeight

        // This merged style is used only for the text size and the strikethrough check below.
        val targetStyle = c0_2(
            color,
            fontSize,
            textAlign,
            resolvedLineHeight,
            180220
        ).let { style.d(it) }

        return TextView(context).apply {
            onClick?.let { click -> setOnClickListener { click() } }
            setTextColor(y_2.f(color))
            setLinkTextColor(y_2.f(linkColor))
            // An sp line height of the given style is applied in pixels
            style.b.c.let {
                if ((it and 0xFF00000000) == 0x100000000) {
                    j_2.d(
                        this,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP,
                            p_2.c(it),
                            context.resources.displayMetrics
                        ).toInt()
                    )
                }
            }
            setMaxLines(this@StyledTextViewFactory.maxLines)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, p_2.c(targetStyle.a.b))
            setTextIsSelectable(selectable)
            // Makes links in the text clickable. TextViewUpdater clears this when links are
            // disabled.
            movementMethod = LinkMovementMethod.getInstance()
            this@StyledTextViewFactory.id?.let { setId(it) }
            textAlign?.let {
                // Alignment values other than those listed map to start.
                textAlignment = when (it.a) {
                    1, 5 -> View.TEXT_ALIGNMENT_TEXT_START
                    2, 6 -> View.TEXT_ALIGNMENT_TEXT_END
                    3 -> View.TEXT_ALIGNMENT_CENTER
                    else -> View.TEXT_ALIGNMENT_TEXT_START
                }
            }
            // Uses the raw lineHeight, so spacing is added only when the caller gave one.
            // resolvedLineHeight feeds only targetStyle.
            if (!p_2.a(this@StyledTextViewFactory.lineHeight, p_2.c)) {
                setLineSpacing(p_2.c(this@StyledTextViewFactory.lineHeight), 1f)
            }
            if (targetStyle.a.m == i_2.d) {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            if (fontFamily != null) {
                typeface = f_2.a(fontFamily, context)
            }
        }
    }
}
