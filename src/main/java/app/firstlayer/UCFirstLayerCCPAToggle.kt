/*
 * Holds the CCPA toggle's label and its starting on/off state.
 */
package app.firstlayer

data class UCFirstLayerCCPAToggle(
    val label: String,
    val initialValue: Boolean
)
