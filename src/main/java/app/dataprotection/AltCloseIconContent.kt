package app.dataprotection

import ro.orange.games.R
import app.pages.UiDefaults
import kotlin.jvm.internal.Lambda
import l0.r2_2
import theme.ColorPalette

/**
 * Same as CloseIconContent except for the tint, which here is accent instead of iconTint.
 */
object AltCloseIconContent : Lambda<Unit>(2), Function2<p0.j_2, Int, Unit> {
    override fun invoke(composer: p0.j_2, changed: Int) {
        // Skip when nothing changed since the last composition
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.A()
        } else {
            val painter = a2.d_2.b(R.drawable.ic_close, composer)
            composer.e(-503446673)
            val colorPalette = composer.z(UiDefaults.colorPaletteProvider) as ColorPalette
            composer.I()
            // The label stays the hard-coded "Close" string.
            r2_2.b(painter, "Close", null, colorPalette.accent, composer, 48, 4)
        }
    }
}
