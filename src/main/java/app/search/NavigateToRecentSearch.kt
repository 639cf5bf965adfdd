package app.search

import gz.b0_2
import w6.a0_2
import w6.z

@Suppress("ParameterWrapping", "MaxLineLength")
object NavigateToRecentSearch : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val navigate = o as a0_2
        uz.k_2.e(navigate, "\$this\$navigate")
        navigate.b = true
        // Route string must match the "recentSearch" destination registered in
        // SearchNavGraphBuilder.
        navigate.a("recentSearch", z.C)

        return b0_2.a
    }
}
