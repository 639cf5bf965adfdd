package app.consent3

/**
 * Which layers of the banner are shown
 */
internal enum class LayerVisibility {

    /**
     * First layer will be the only one showing in the banner UI
     */
    FIRST_LAYER_ONLY,

    /**
     * Second layer will be the only one showing in the banner UI
     */
    SECOND_LAYER_ONLY,

    /**
     * Both the first and second layers will be visible in the banner UI
     */
    BOTH,

    /**
     * No layer of the banner is shown.
     */
    HIDDEN
}
