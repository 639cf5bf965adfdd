/*
 * Wraps a callback so it can be passed wherever a no-argument function is expected.
 */
package app.dataprotection

class ClickDelegate(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
