/*
 * Orders items by comparing their extracted keys with a delegate. The extractor runs on both items
 * on every call.
 */
package sort

class KeyComparator<T>(
    private val delegate: Comparator<Any?>,
    private val keyExtractor: (T) -> Any?
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        val key1 = keyExtractor(o1)
        val key2 = keyExtractor(o2)
        return delegate.compare(key1, key2)
    }
}
