package app.search

import app.search.recent.RecentSearchScreen
import gz.b0_2

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
/**
 * Body of the "recentSearch" destination; it reads no arguments, so the back stack entry is only
 * null-checked.
 */
class RecentSearchRoute(
    private val onSearchSelected: tz.l_2<o10.a_2, b0_2>
) : uz.m_2(3),
    tz.q<Any?, Any?, Any?, Any?> {

    override fun h(o: Any?, o1: Any?, o2: Any?): Any {
        val it = o as w6.h_2
        val j = o1 as p0.j_2
        (o2 as Number).toInt()
        uz.k_2.e(it, "it")

        RecentSearchScreen(onSearchSelected, j, 0)

        return b0_2.a
    }
}
