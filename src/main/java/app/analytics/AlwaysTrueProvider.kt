/*
 * A function object that takes no arguments and returns true on every call.
 */
package app.analytics

internal object AlwaysTrueProvider : () -> Boolean {

    override fun invoke(): Boolean {
        return true
    }

}
