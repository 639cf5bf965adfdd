package app.gamedetails

/**
 * Runs the wrapped callback.
 */
class CallbackRunner(
    private val callback: () -> Unit
): () -> Unit {
    override fun invoke() {
        // Any exception from the callback propagates to the caller.
        callback()
    }
}
