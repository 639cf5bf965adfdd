package app.controller

import usercentrics.model.UiVariant
import config.UiSettings

/**
 * Controller id and UI settings; the UI variant is taken but not kept.
 */
class ControllerConfig (
    val controllerId: String,
    uiVariant: UiVariant,
    val settings: UiSettings
)
