/*
 * Returns null for every position after reading items, so an out-of-range position throws.
 */
package app.gamedetails

internal class NullItemLambda(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = items[it].let { null }
}
