/*
 * Function object forwarding each Boolean toggle value unchanged to FirstLayerController.onToggle.
 */
package app.consent.ui2

import app.firstlayer.FirstLayerController

internal class ToggleHandler(
    private val controller: FirstLayerController,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        controller.onToggle(enabled)
    }
}
