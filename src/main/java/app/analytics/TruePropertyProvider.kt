/*
 * A function object that returns true on every call, with no arguments.
 */
package app.analytics

internal object TruePropertyProvider : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
