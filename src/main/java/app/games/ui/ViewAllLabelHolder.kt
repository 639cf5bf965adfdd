package app.games.ui

import ro.orange.games.R

object ViewAllLabelHolder {

    @JvmField
    var viewAllLabel: x0.a_2 = x0.a_2(173680662, ViewAllLabel.INSTANCE, false)

    /**
     * Draws the "view all" string with the theme's text style and color.
     */
    class ViewAllLabel : (p0.j_2, Int) -> Unit {
        override fun invoke(composer: p0.j_2, changed: Int) {
            // The label is drawn only when the masked flags differ from 2 or u() returns false.
            if ((changed and 0xb) == 2 && composer.u()) {
                composer.A()
            } else {
                val text = a0.m_2.v(R.string.viewAll, composer, 6)
                composer.e(-1117317871)
                val typography = composer.z(w10.x_2.r_2) as l0.h7_2
                composer.I()
                val textStyle = typography.d
                composer.e(-503446673)
                val colors = composer.z(w10.x_2.q_2) as b20.b_2
                composer.I()
                l0.g7_2.b(
                    text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                    d2.c0_2.a(0, 16777214, colors.X0, 0L, 0L, 0L, null, textStyle, null, null, null, null),
                    composer, 0, 3072, 57342
                )
            }
        }

        companion object {
            @JvmField
            val INSTANCE = ViewAllLabel()
        }
    }
}
