/*
 * Function object that calls the wrapped callback when it is set and does nothing when it is null.
 */
package app.search

class NullableCallbackForwarder(private val callback: (() -> Unit)?) :
    () -> Unit {
    override fun invoke() {
        callback?.invoke()
    }
}
