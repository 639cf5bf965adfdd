package app.ui.theme

import h0.g_2

import l0.y4_2

object SpacingDefaults {
    /**
     * Built from two values of 4 and one of 0 through g_2.d.
     */
    @JvmField
    val defaultPadding: y4_2 = y4_2(g_2.d(4f), g_2.d(4f), g_2.d(0f))
}
