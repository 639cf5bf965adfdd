/*
 * Wraps a callback in a plain function object that runs it when invoked.
 */
package voucher.ui

class ClickDelegate(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
