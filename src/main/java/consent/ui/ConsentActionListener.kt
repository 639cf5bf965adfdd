/*
 * Callbacks reporting a user's consent response, a failure message, or second-layer initial state.
 */
package consent.ui

import app.consent3.UsercentricsConsentUserResponse

/**
 * Listener for consent UI events.
 */
interface ConsentActionListener {
    fun onResult(userResponse: UsercentricsConsentUserResponse)

    fun onFailure(message: String)

    fun onInitialState(state: SecondLayerInitialState)
}
