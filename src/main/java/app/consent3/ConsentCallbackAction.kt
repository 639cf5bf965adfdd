/*
 * Wraps the held SdkException in a new WrappedErrorException and passes it to the callback on each
 * invocation.
 */
package app.consent3

import consent.error.SdkException
import consent.error.WrappedErrorException

internal class ConsentCallbackAction(
    private val callback: (WrappedErrorException) -> Unit,
    private val consent: SdkException,
) : () -> Unit {
    override fun invoke() {
        callback(WrappedErrorException(consent))
    }
}
