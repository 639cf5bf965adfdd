package app.dataprotection

import app.pages.UiDefaults
import kotlin.jvm.internal.Lambda
import l0.g7_2
import l0.h7_2
import theme.ColorPalette

/**
 * Button label comes from the constructor and is tinted iconTint. Unlike the confirm and cancel
 * buttons, it sets no font weight.
 */
class OutlinedButtonContent(private val text: String) : Lambda<Unit>(3), Function3<b0.v1_2, p0.j_2, Int, Unit> {
    override fun invoke(buttonScope: b0.v1_2, composer: p0.j_2, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0x51) == 16 && composer.u()) {
            composer.A()
        } else {
            // This local shadows the property and holds the same value.
            val text = text
            composer.e(-1117317871)
            val freshState = composer.z(UiDefaults.freshStateProvider) as h7_2
            composer.I()
            val textStyle = freshState.d
            composer.e(-503446673)
            val colorPalette = composer.z(UiDefaults.colorPaletteProvider) as ColorPalette
            composer.I()
            g7_2.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                d2.c0_2.a(0, 16777214, colorPalette.iconTint, 0L, 0L, 0L, null, textStyle, null, null, null, null), composer, 0, 0, 65534)
        }
    }
}
