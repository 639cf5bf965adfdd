package app.search

import gz.b0_2

@Suppress("ParameterWrapping", "MaxLineLength")
class SearchNavGraphBuilder(
    private val route: String,
    private val showBack: Boolean,
    private val navController: w6.w_2,
    private val onResultClick: tz.l_2<o10.a_2, b0_2>,
    private val suggestRoute: String,
    private val suggestNavController: w6.w_2
) : uz.m_2(1),
    tz.l_2<Any?, Any?> {

    override fun a(o: Any?): Any {
        val navHost = o as w6.u_2
        uz.k_2.e(navHost, "\$this\$NavHost")

        // Query is an optional route parameter, so "searchResults" without "?query=" still
        // resolves here.
        ak.a_2.e(
            navHost,
            "searchResults?query={'query'}",
            ay.h_2.C(
                w6.g_2().run {
                    a()
                    b0_2.a
                    // The argument name, quotes included, must equal the key SearchResultsRoute
                    // reads.
                    w6.d_2("'query'", w6.f_2(a.a ?: w6.b0_2.b, false, null, false))
                }
            ),
            x0.a_2(
                -1977988309,
                SearchQueryContent(
                    route,
                    showBack,
                    navController,
                    onResultClick
                ),
                true
            ),
            4
        )

        // Uses suggestRoute and suggestNavController, not route and navController, although it
        // shares onResultClick.
        ak.a_2.e(
            navHost,
            "searchSuggestions?query={'query'}",
            ay.h_2.C(
                w6.g_2().run {
                    a()
                    b0_2.a
                    w6.d_2("'query'", w6.f_2(a.a ?: w6.b0_2.b, false, null, false))
                }
            ),
            x0.a_2(
                -1481702700,
                SearchResultsRoute(suggestRoute, suggestNavController, onResultClick),
                true
            ),
            4
        )

        // Routes without arguments pass null instead of an argument list; this string must match
        // NavigateToRecentSearch.
        ak.a_2.e(
            navHost,
            "recentSearch",
            null,
            x0.a_2(1983615603, RecentSearchRoute(onResultClick), true),
            6
        )

        // ErrorRoute is given suggestNavController, not navController.
        ak.a_2.e(
            navHost,
            "ErrorScreen",
            null,
            x0.a_2(1153966610, ErrorRoute(suggestNavController), true),
            6
        )

        return b0_2.a
    }
}
