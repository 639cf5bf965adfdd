/*
 * Function object that forwards each invocation to the wrapped callback.
 */
package audiobook.ui

class OnClickForwarder(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
