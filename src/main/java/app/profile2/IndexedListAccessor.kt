package app.profile2

/**
 * Reads the item at the given index, which fails for an index out of range, and returns null.
 */
class IndexedListAccessor(val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // This throws IndexOutOfBoundsException for an index out of range. Otherwise the result is
        // always null.
        items[index]
        return null
    }
}
