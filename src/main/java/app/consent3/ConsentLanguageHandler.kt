/*
 * Switches the SDK language on request. New view data goes to the success callback, and errors go
 * both to the owner's error stream and to the failure callback.
 */
package app.consent3

import app.controller.ControllerConfig
import consent.error.InitializationException

class ConsentLanguageHandler(
    private val owner: ConsentController,
) : (String, (ControllerConfig) -> Unit, (InitializationException) -> Unit) -> Unit {
    override fun invoke(
        language: String,
        onSuccess: (ControllerConfig) -> Unit,
        onFailure: (InitializationException) -> Unit
    ) {
        // onSuccess is not called directly: ShowViewAction subscribes it to the owner's view data
        // once the change completes.
        owner.usercentricsSDK.changeLanguage(
            language,
            ShowViewAction(
                owner = owner,
                onViewData = onSuccess
            ),
            ErrorHandler(
                owner = owner,
                onError = onFailure
            )
        )
    }
}
