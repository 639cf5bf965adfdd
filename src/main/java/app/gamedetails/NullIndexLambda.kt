/*
 * Returns null for every position, but reads items first, so an out-of-range position throws.
 */
package app.gamedetails

internal class NullIndexLambda(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(it: Int): Any? = items[it].let { null }
}
