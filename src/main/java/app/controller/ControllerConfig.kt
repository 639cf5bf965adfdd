package app.controller

import app.consent2.UiVariant
import seltenia.UiSettings

/**
 * Controller id and UI settings; the UI variant is taken but not kept.
 */
class ControllerConfig (
    val controllerId: String,
    uiVariant: UiVariant,
    val settings: UiSettings
)
