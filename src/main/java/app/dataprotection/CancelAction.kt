package app.dataprotection

/**
 * Action that forwards to [action] when invoked.
 *
 * @param action The action to execute when invoked.
 */
class CancelAction(val action: () -> Unit) : () -> Unit {
    /**
     * Each call runs [action] again; repeated invocations are not suppressed.
     */
    override fun invoke() {
        action()
    }
}
