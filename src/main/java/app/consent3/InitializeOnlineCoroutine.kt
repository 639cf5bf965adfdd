/*
 * Starts online initialization by staging the current etags and then loading settings. Success
 * publishes the controller through the launcher and then clears the staged etags. Failure logs a
 * warning and hands the error to onFailureInitSdkOnline on the SDK dispatcher, which is meant to
 * try offline initialization.
 */
package app.consent3

import etag.cache.EtagCache
import consent.error.SdkException

class InitializeOnlineCoroutine(
    private val progress: EtagCache,
    private val owner: ConsentUiController
) {

    class InitOnlineCallback(
        private val owner: ConsentUiController,
        private val etagCache: EtagCache
    ) : () -> Unit {
        override fun invoke() {
            UsercentricsLauncher.finishInitialization(Result.success(owner))
            etagCache.clearStagedEtags()
        }
    }

    object InitOnlineFailureHandler : (SdkException) -> Unit {
        override fun invoke(e: SdkException) {
            val sdk = UsercentricsLauncher.currentServiceLocator()
            // With no current service locator the error is dropped, and finishInitialization is
            // not reached from here.
            if (sdk != null) {
                sdk.logger.warning("Usercentrics SDK was not able to initialize online, let's try to initialize offline", e)
                sdk.dispatcher.dispatch {
                    onFailureInitSdkOnline(sdk, e)
                }
            }
        }
    }

    suspend fun run() {
        // Staging must come before loadSettings, so that InitOnlineCallback has staged etags to
        // clear after success.
        progress.stageCurrentEtags()
        owner.loadSettings(
            false,
            InitOnlineCallback(owner, progress),
            InitOnlineFailureHandler
        )
    }
}
