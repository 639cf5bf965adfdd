package components

import androidx.activity.y_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.e_2
import androidx.compose.ui.platform.k1_2

import d2.c0_2

import gz.b0_2

import l0.g7_2
import l0.h7_2
import l0.r2_2

import ui.vector.d_2

import p0.j_2
import p0.m3_2

import r2.n_2

import tz.q

import uz.m_2

import app.pages.x_2

/**
 * Three-argument callable that only reads o1 (the composer) and o2 (the change flags); o is
 * ignored.
 */
class BackButtonContent(
    @JvmField val label: String
) : m_2(3), q<Any?, Any?, Any?, Any?> {

    override fun h(o: Any?, o1: Any?, o2: Any?): Any? {
        val composer = o1 as j_2
        val intValue = (o2 as Number).toInt()
        // Skip when nothing changed and the composer allows skipping
        if ((intValue and 0x51) == 16 && composer.u()) {
            composer.A()
        } else {
            val modifier = g_2.k(e_2.a_2.b, 0.0f, 0.0f, 10, 0.0f, 11)
            composer.e(-1117317871)
            val textStyles = composer.z(x_2.r_2) as h7_2
            composer.I()
            val textStyle = textStyles.d
            composer.e(-503446673)
            val themeLocal: m3_2 = x_2.q_2
            val colors = composer.z(themeLocal) as b20.b_2
            composer.I()
            val style = c0_2.a(0, 16646142, colors.g1, 0L, 0L, y_2.r(16), null, textStyle, null, null, null, null)
            g7_2.b(
                label,
                modifier,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                48,
                0,
                65532
            )
            // ic_arrow_right is used only when the value read from k1_2.k_4 has the same ordinal
            // as n_2.Ltr; any other value picks ic_back.
            val iconRes = if ((composer.z(k1_2.k_4) as n_2).ordinal == n_2.Ltr.ordinal) {
                ro.orange.games.R.drawable.ic_arrow_right
            } else {
                ro.orange.games.R.drawable.ic_back
            }
            val painter: d_2 = a2.d_2.b(iconRes, composer)
            composer.e(-503446673)
            // The same theme local is read again so the icon tint matches the label colour, since
            // both use g1.
            val iconColors = composer.z(themeLocal) as b20.b_2
            composer.I()
            r2_2.b(painter, null, null, iconColors.g1, composer, 48, 4)
        }
        return b0_2.a
    }
}
