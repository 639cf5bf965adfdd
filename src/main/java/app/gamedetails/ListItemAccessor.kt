package app.gamedetails

/**
 * Looks up the list item at the given index and always returns null.
 */
class ListItemAccessor(private val content: List<*>) : (Any?) -> Any? {
    /**
     * Throws for a non-Number index or one out of range.
     */
    override fun invoke(index: Any?): Any? {
        // The looked-up element is discarded.
        content[(index as Number).toInt()]
        return null
    }
}
