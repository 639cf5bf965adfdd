package app.ui.structure

internal class ListGetLambda(private val items: List<*>) : Function1<Int, Any?> {
    /**
     * Throws for an out-of-range index; otherwise always returns null.
     */
    override operator fun invoke(index: Int): Any? {
        // The item is read but its value is not used.
        items[index]
        return null
    }
}
