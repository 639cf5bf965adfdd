/*
 * A singleton zero-argument function that returns false on every call.
 */
package app.subscription

object AlwaysFalseSupplier : Function0<Boolean> {
    override fun invoke(): Boolean {
        return false
    }
}
