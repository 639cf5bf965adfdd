package app.dataprotection

import ro.orange.games.R
import app.pages.UiDefaults
import kotlin.jvm.internal.Lambda
import l0.r2_2
import theme.ColorPalette

/**
 * Close icon tinted with iconTint. AltCloseIconContent is identical except it uses accent.
 */
object CloseIconContent : Lambda<Unit>(2), Function2<p0.j_2, Int, Unit> {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.A()
        } else {
            val painter = a2.d_2.b(R.drawable.ic_close, composer)
            composer.e(-503446673)
            val colorPalette = composer.z(UiDefaults.colorPaletteProvider) as ColorPalette
            composer.I()
            // The "Close" label is hard-coded, not read from string resources.
            r2_2.b(painter, "Close", null, colorPalette.iconTint, composer, 48, 4)
        }
    }
}
