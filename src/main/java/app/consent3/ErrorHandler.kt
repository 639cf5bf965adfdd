/*
 * Emits each initialization error on the owner's error stream first, then passes the same error to
 * the caller's callback.
 */
package app.consent3

import consent.error.InitializationException

class ErrorHandler(
    private val owner: ConsentController,
    private val onError: (InitializationException) -> Unit
) : (InitializationException) -> Unit {
    override fun invoke(it: InitializationException) {
        owner.errorObservable.emit(it)
        onError(it)
    }
}
