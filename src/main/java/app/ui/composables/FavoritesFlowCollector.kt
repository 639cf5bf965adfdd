/*
 * Concatenates five lists into one new ArrayList, in field order from first to fifth.
 */
package app.ui.composables

final class FavoritesFlowCollector(
    val first: List<Any>,
    val second: List<Any>,
    val third: List<Any>,
    val fourth: List<Any>,
    val fifth: List<Any>
) {
    /**
     * Duplicates are kept, and empty lists add nothing.
     */
    fun invokeSuspend(): List<Any> {
        val result = ArrayList<Any>()
        result.addAll(first)
        result.addAll(second)
        result.addAll(third)
        result.addAll(fourth)
        result.addAll(fifth)
        return result
    }
}
