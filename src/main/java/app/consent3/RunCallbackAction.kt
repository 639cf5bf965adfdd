/*
 * A public function-object wrapper that runs the given callback each time it is invoked.
 */
package app.consent3

class RunCallbackAction(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
