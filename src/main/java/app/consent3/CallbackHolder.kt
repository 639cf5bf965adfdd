/*
 * A mutable slot for an optional one-argument callback, which stays null until assigned.
 */
package app.consent3

internal class CallbackHolder<T> {
    var callback: ((T) -> Unit)? = null
}
