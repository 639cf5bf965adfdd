package consent.ui

/**
 * Initial state for the second layer/preference center UI.
 *
 * @property ccpaToggleValue initial value of the CCPA toggle, or null
 * @property tabIndex index of the tab to open, or null
 */
data class SecondLayerInitialState(
    val ccpaToggleValue: Boolean? = null,
    val tabIndex: Int? = null
)
