package ui.albums

import gz.b0_2
import p0.i1_2
import ui.components.IconActionButton

@Suppress("ParameterWrapping", "MaxLineLength")
class FavoriteButtonContent(
    private val iconSize: Int,
    private val onFavoriteClick: tz.a_2<b0_2>,
    private val isFavorite: i1_2<Boolean>
) : uz.m_2(3),
    tz.q<Any?, Any?, Any?, Any?> {

    override fun h(o: Any?, o1: Any?, o2: Any?): Any {
        val itemImage = o as b0.l_2
        val j = o1 as p0.j_2
        // Bit flags from the caller, tested against 0x51 below to decide skipping.
        val changed = (o2 as Number).toInt()
        uz.k_2.e(itemImage, "\$this\$ItemImage")

        // Nothing changed and the composer allows skipping: reuse the previous output
        if ((changed and 0x51) == 16 && j.u()) {
            j.A()
        } else {
            val modifier = androidx.compose.ui.e_2.a_2.b
            val fillModifier = androidx.compose.foundation.layout.h_2.f(modifier)
            val iconModifier = androidx.compose.foundation.layout.h_2.p(modifier, 24f)
            val size = iconSize.toFloat()
            // A null state compares unequal to true, so it shows the outlined icon.
            val painter = if (isFavorite.getValue() == true) {
                // Each branch opens one group with its own key; the single j.I() after the if
                // closes it, so both branches must open exactly one.
                j.e(1777982679)
                a2.d_2.b(ro.orange.games.R.drawable.ic_favorite_filled, j)
            } else {
                j.e(1777982735)
                a2.d_2.b(ro.orange.games.R.drawable.ic_favorite_outlined, j)
            }
            j.I()
            val tint = if (isFavorite.getValue() == true) {
                // Two groups open here; the inner one closes inside the branch and the outer after
                // the if.
                j.e(1777982907)
                j.e(-503446673)
                val colors = j.z(w10.x_2.q_2) as b20.b_2
                j.I()
                colors.E0
            } else {
                j.e(1777982938)
                j.e(-503446673)
                val colors = j.z(w10.x_2.q_2) as b20.b_2
                j.I()
                colors.X0
            }
            j.I()
            // Remembered click action, recreated only when the callback changes
            j.e(1777983022)
            val clickChanged = j.l(onFavoriteClick)
            var cached = j.f()
            // An empty slot on first composition also forces creation, so onClick is never the
            // empty marker.
            if (clickChanged || cached === p0.j_2.a_2.a) {
                cached = FavoriteClickAction(onFavoriteClick)
                j.E(cached)
            }
            val onClick = cached as tz.a_2<*>
            j.I()
            IconActionButton(
                fillModifier,
                size,
                null,
                false,
                iconModifier,
                painter,
                "Favorite button",
                tint,
                false,
                null,
                onClick,
                j,
                1597446,
                0,
                780
            )
        }
        return b0_2.a
    }
}
