/*
 * Syncs the current settings into the in-memory store and persistent storage before any consent
 * save. Success is signalled through onSuccess on both branches, while onFailure is only handed to
 * the consents service.
 */
package app.consent3

import consent.error.SdkException

// Refreshes the stored settings with the current services, then saves the consents or reports success directly
internal class SaveConsentAction2(
    private val sdk: UsercentricsSDKImpl,
    private val controllerId: String,
    private val onSuccess: () -> Unit,
    private val onFailure: (SdkException) -> Unit,
) : () -> Unit {
    override fun invoke() {
        val mapped = sdk.application.settingsService().currentSettings()
        val updatedState = mapped.settings
        val updatedServices = mapped.services
        val service = sdk.application.settingsStore().value
        // The store keeps the new settings, but its services come from merging the store's current
        // services with the fresh ones.
        service.setState(
            updatedState.copy(
                services = Updater.mergeServices(service.getState().services, updatedServices),
            )
        )
        // Storage receives the fresh services as returned, not the merged list written to the
        // store.
        sdk.application.storageHandler().value.storeSettings(updatedState, updatedServices)
        if (sdk.isTcfEnabledOrInit()) {
            sdk.consentsService().saveConsents(controllerId, SaveConsentActionLoader(onSuccess), onFailure)
        } else {
            onSuccess()
        }
    }
}
