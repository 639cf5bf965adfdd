/*
 * Function object that passes the settings' selection, read at each invocation, to
 * FirstLayerController.applySettings.
 */
package app.consent.ui2

import app.firstlayer.FirstLayerController
import consent.settings.PredefinedUiSettings

internal class SettingsApplyAction(
    private val controller: FirstLayerController,
    private val settings: PredefinedUiSettings,
) : () -> Unit {
    override fun invoke() {
        controller.applySettings(settings.selection)
    }
}
