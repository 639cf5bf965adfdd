package app.search

import app.search.suggestions.SearchSuggestions
import gz.b0_2

@Suppress(
    "ParameterWrapping",
    "MaxLineLength",
    "MagicNumber",
    "Unused"
)
class SearchResultsRoute(
    private val route: String,
    private val navController: w6.w_2,
    private val onResultClick: tz.l_2<o10.a_2, b0_2>
) : uz.m_2(3),
    tz.q<Any?, Any?, Any?, Any?> {

    override fun h(o: Any?, o1: Any?, o2: Any?): Any {
        val it = o as w6.h_2
        val j = o1 as p0.j_2
        (o2 as Number).toInt()
        uz.k_2.e(it, "it")

        // The key keeps its single quotes to match the {'query'} placeholder; missing arguments or
        // a missing key give an empty query.
        val query = it.D?.getString("'query'") ?: ""
        SearchSuggestions(route, query, navController, onResultClick, j, 512)

        return b0_2.a
    }
}
