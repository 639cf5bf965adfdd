package seltenia

/**
 * Represents a section with a header and grouped items
 */
class UiGroupedSettings(header: UiLabel?, subheader: UiLabel?, expanded: Boolean, primaryItems: ArrayList<List<LabeledCustomization>>, secondaryItems: List<List<LabeledCustomization>>) {

    /** Header of the section */
    val header = header

    /** Subheader of the section */
    val subheader = subheader

    /**
     * Expanded state of the section; the subheader-less constructor always passes false.
     */
    val expanded = expanded

    /** Primary items of the section */
    val primaryItems: List<List<LabeledCustomization>> = primaryItems

    /** Secondary items of the section */
    val secondaryItems = secondaryItems

    /** Alternate constructor for subheader-less section */
    constructor(header: UiLabel?, primaryItems: ArrayList<List<LabeledCustomization>>, secondaryItems: List<List<LabeledCustomization>>) : this(header, null, false, primaryItems, secondaryItems)
}
