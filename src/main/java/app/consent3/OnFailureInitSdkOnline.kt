/*
 * On a failed online init, commits the staged etags, then, if a launcher instance exists, reloads
 * settings with the init event enabled and wraps the original error in OfflineFailureHandler.
 */
package app.consent3

import app.core.ServiceLocator
import consent.error.SdkException

suspend fun onFailureInitSdkOnline(sdk: ServiceLocator, onFailure: SdkException) {
    sdk.eventBus.value.commitStagedEtags()
    val consentController = UsercentricsLauncher.instance ?: return
    consentController.loadSettings(
        callOnInitEvent = true,
        onSuccess = OnSuccessInitSdk(consentController),
        onFailure = OfflineFailureHandler(onFailure)
    )
}
