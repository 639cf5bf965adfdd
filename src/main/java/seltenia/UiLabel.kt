package seltenia

/**
 * Any element that has a label
 */
open class UiLabel(label: String) {
    /** Associated label */
    val label = label
}
