package app.dataprotection

import app.pages.UiDefaults
import dimens.Clock2
import kotlin.jvm.internal.Lambda
import l0.g7_2
import l0.h7_2
import theme.ColorPalette

/**
 * Draws the text in the accent colour at size 11 over the theme's text style. LabelItem2 draws the
 * same way, so change the two together.
 */
class HeaderItem(private val text: String) : Lambda<Unit>(3), Function3<c0.b_2, p0.j_2, Int, Unit> {
    override fun invoke(lazyListScope: c0.b_2, composer: p0.j_2, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.A()
        } else {
            val m = androidx.compose.foundation.layout.h_2.h(androidx.compose.ui.e_2.a_2.b)
            composer.e(-1117317871)
            val freshState = composer.z(UiDefaults.freshStateProvider) as h7_2
            composer.I()
            val textStyle = freshState.d
            composer.e(-503446673)
            val colorPalette = composer.z(UiDefaults.colorPaletteProvider) as ColorPalette
            composer.I()
            // The style is rebuilt from the current palette and text style on every pass that is
            // not skipped.
            val style = d2.c0_2.a(5, 16744444, colorPalette.accent, Clock2.fontSize(11, composer), 0L, 0L, null, textStyle, null, null, null, null)
            g7_2.b(text, m, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 65532)
        }
    }
}
