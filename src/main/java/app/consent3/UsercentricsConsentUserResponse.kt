package app.consent3

import com.usercentrics.sdk.UsercentricsServiceConsent

/**
 * The information about a set user interaction
 *
 * @property userInteraction the user interaction
 * @property consents the list of service consents
 * @property controllerId the controller id
 */
data class UsercentricsConsentUserResponse(
    val userInteraction: InteractionMode,
    val consents: List<UsercentricsServiceConsent>,
    val controllerId: String,
)
