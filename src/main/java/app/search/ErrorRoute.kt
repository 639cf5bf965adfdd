package app.search

import gz.b0_2

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
class ErrorRoute(
    private val navController: w6.w_2
) : uz.m_2(3),
    tz.q<Any?, Any?, Any?, Any?> {

    override fun h(o: Any?, o1: Any?, o2: Any?): Any {
        val backStackEntry = o as w6.h_2
        val j = o1 as p0.j_2
        (o2 as Number).toInt()
        uz.k_2.e(backStackEntry, "backStackEntry")

        ErrorScreen(
            navController,
            backStackEntry.D?.getSerializable("data"),
            j,
            72
        )

        return b0_2.a
    }
}
