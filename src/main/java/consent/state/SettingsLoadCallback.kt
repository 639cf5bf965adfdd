package consent.state

import seltenia.SettingsState

/** Receives the settings state built from freshly loaded settings. */
internal typealias SettingsLoadCallback = (SettingsState) -> Unit
