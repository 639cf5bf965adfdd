package app.dataprotection

import app.pages.UiDefaults
import app.util.AppUtils
import kotlin.jvm.internal.Lambda
import l0.g7_2
import l0.h7_2
import ro.orange.games.R
import theme.ColorPalette

/**
 * Confirm label in the buttonText colour. CancelButtonContent differs only in its string and
 * colour, so keep the two in step.
 */
object ConfirmButtonContent : Lambda<Unit>(3), Function3<b0.v1_2, p0.j_2, Int, Unit> {
    override fun invoke(buttonScope: b0.v1_2, composer: p0.j_2, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.A()
        } else {
            val text = a0.m_2.v(R.string.confirm, composer, 6)
            composer.e(-1117317871)
            val freshState = composer.z(UiDefaults.freshStateProvider) as h7_2
            composer.I()
            val textStyle = freshState.d
            composer.e(-503446673)
            val colorPalette = composer.z(UiDefaults.colorPaletteProvider) as ColorPalette
            composer.I()
            g7_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                d2.c0_2.a(0, 16777210, colorPalette.buttonText, 0L, 0L, 0L, null, textStyle, null,
                    AppUtils.fontWeight(d0.t_2.d(R.integer.ctaBold, composer)), null, null), composer, 0, 0, 65534)
        }
    }
}
