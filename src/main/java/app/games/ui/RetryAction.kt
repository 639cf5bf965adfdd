package app.games.ui

/**
 * Invokes the wrapped click handler.
 */
class RetryAction(val onClick: () -> Unit) : () -> Unit {
    /**
     * Each invocation calls onClick exactly once, with no extra work.
     */
    override fun invoke() {
        onClick.invoke()
    }
}
