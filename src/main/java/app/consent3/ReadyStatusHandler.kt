/*
 * Turns an initialization Result into either the controller's ready status for onReady or an
 * InitializationException for onError.
 */
package app.consent3

import com.usercentrics.sdk.UsercentricsReadyStatus

import consent.error.InitializationException
import consent.error.SdkException

class ReadyStatusHandler(
    private val onReady: (UsercentricsReadyStatus) -> Unit,
    private val onError: (InitializationException) -> Unit
) : (Result<ConsentUiController>) -> Unit {
    override fun invoke(status: Result<ConsentUiController>) {
        status.onSuccess { onReady(it.getReadyStatus()) }

        // Precondition: a failed Result holds an SdkException, which is wrapped before reaching
        // onError.
        status.exceptionOrNull()?.let { onError(InitializationException(it as SdkException)) }
    }
}
