package app.dataprotection

import l0.g7_2
import l0.h7_2
import ro.orange.games.R

/**
 * Each field is built once when this object is first used, so the same lambda instance is reused
 * on every call.
 */
object PurchaseDialogLambdas {

    @JvmField
    var closeIcon: x0.a_2 = x0.a_2(-1142083649, object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
        override fun r(composer: p0.j_2, changed: Int): gz.b0_2 {
            // Skips drawing only when the change flags allow it and the composer reports it may
            // skip; otherwise the icon is emitted again.
            if ((changed and 0xb) == 2 && composer.u()) {
                composer.A()
            } else {
                val icon: l1.d_2 = a2.d_2.b(R.drawable.ic_close, composer)
                // Every e(...) group start must be closed by the I() that follows, or the
                // composer's group stack goes out of balance.
                composer.e(-503446673)
                val colors = composer.z(w10.x_2.q_2) as b20.b_2
                composer.I()
                l0.r2_2.b(icon, "Close", null, colors.Y0, composer, 48, 4)
            }
            return gz.b0_2.a
        }
    }, false)

    @JvmField
    var textItem: x0.a_2 = x0.a_2(-954527911, object : uz.m_2(3), tz.q<el.a_2, p0.j_2, Int, gz.b0_2> {
        override fun h(item: el.a_2, composer: p0.j_2, changed: Int): gz.b0_2 {
            // A null label renders as an empty string instead of failing.
            FilterLabelText.render(0, composer, item.b ?: "")
            return gz.b0_2.a
        }
    }, false)

    @JvmField
    var allFilterLabel: x0.a_2 = x0.a_2(707778370, object : uz.m_2(2), tz.p_2<p0.j_2, Int, gz.b0_2> {
        override fun r(composer: p0.j_2, changed: Int): gz.b0_2 {
            if ((changed and 0xb) == 2 && composer.u()) {
                composer.A()
            } else {
                FilterLabelText.render(6, composer, "All")
            }
            return gz.b0_2.a
        }
    }, false)

    @JvmField
    var deviceLimitButton: x0.a_2 = x0.a_2(995895776, object : uz.m_2(3), tz.q<b0.v1_2, p0.j_2, Int, gz.b0_2> {
        override fun h(rowScope: b0.v1_2, composer: p0.j_2, changed: Int): gz.b0_2 {
            // This lambda takes three parameters, so a different change mask decides whether it
            // may skip.
            if ((changed and 0x51) == 16 && composer.u()) {
                composer.A()
            } else {
                val localizedString: String =
                    a0.m_2.v(R.string.deviceLimitDialogButton, composer, 6)
                composer.e(-1117317871)
                val typography = composer.z(w10.x_2.r_2) as h7_2
                composer.I()
                val baseStyle: d2.c0_2 = typography.b
                composer.e(-503446673)
                val colors = composer.z(w10.x_2.q_2) as b20.b_2
                composer.I()
                // The label uses the theme's base typography, recoloured with g1, and its weight
                // comes from the ctaBold integer resource.
                g7_2.b(
                    localizedString,
                    null,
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
                    d2.c0_2.a(
                        3,
                        16744442,
                        colors.g1,
                        0L,
                        0L,
                        0L,
                        null,
                        baseStyle,
                        null,
                        bp.u2_2.i(d0.t_2.d(R.integer.ctaBold, composer)),
                        null,
                        null
                    ),
                    composer,
                    0,
                    0,
                    65534
                )
            }
            return gz.b0_2.a
        }
    }, false)

}
