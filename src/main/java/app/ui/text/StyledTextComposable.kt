package app.ui.text

import androidx.compose.ui.e_2
import app.ui.compose.StyledText
import d2.c0_2
import e9.g_2
import o2.h_2
import p0.j_2

class StyledTextComposable(
    val text: String,
    val modifier: e_2,
    val color: Long,
    val fontSize: Long,
    val letterSpacing: Long,
    val textAlign: h_2?,
    val lineHeight: Long,
    val maxLines: Int,
    val softWrap: Boolean,
    val fontFamily: Int?,
    val style: c0_2,
    val id: Int?,
    val onClick: (() -> Unit)?,
    val selectable: Boolean,
    val annotations: g_2,
    val maxLinesHeight: Int,
    val onHandleLinkClick: ((String) -> Unit)?,
    val onLayout: ((Int) -> Unit)?,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : (j_2, Int) -> Unit {

    /**
     * The incoming int is ignored. The stored flag values are forwarded instead.
     */
    override fun invoke(composer: j_2, ignored: Int) {
        StyledText(
            text,
            modifier,
            color,
            fontSize,
            letterSpacing,
            textAlign,
            lineHeight,
            maxLines,
            softWrap,
            fontFamily,
            style,
            id,
            onClick,
            selectable,
            annotations,
            maxLinesHeight,
            onHandleLinkClick,
            onLayout,
            composer,
            changed or 1,
            changed1,
            defaults
        )
    }
}
