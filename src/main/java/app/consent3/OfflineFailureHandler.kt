/*
 * Ends initialization as failed after offline initialization has also failed, logging the offline
 * error when a service locator exists.
 */
package app.consent3

import consent.error.SdkException
import consent.error.WrappedErrorException

class OfflineFailureHandler(
    private val cause: SdkException
) : (SdkException) -> Unit {
    override fun invoke(it: SdkException) {
        UsercentricsLauncher.currentServiceLocator()?.logger?.warning(
            "Usercentrics SDK was not able to initialize offline, cannot initialize, please make sure the internet connection is fine and retry",
            it
        )
        // The reported failure wraps the earlier cause given at construction, not the offline
        // error passed to invoke.
        UsercentricsLauncher.finishInitialization(
            result = Result.failure(
                exception = WrappedErrorException(
                    cause,
                )
            )
        )
    }
}
