/*
 * Function object that calls the wrapped callback on each invoke.
 */
package app.search

class CallbackForwarder(private val callback: () -> Unit) :
    () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
