/*
 * Receives an SDK error and posts a ConsentCallbackAction, carrying the onError handler and the
 * error, to core.events() instead of handling the error inline.
 */
package app.consent3

import consent.error.SdkException
import consent.error.WrappedErrorException

internal class SelectItemAction(private val controller: ConsentController, private val onError: (WrappedErrorException) -> Unit) : (SdkException) -> Unit {
    override fun invoke(error: SdkException) {
        controller.core.events().post(ConsentCallbackAction(onError, error))
    }
}
