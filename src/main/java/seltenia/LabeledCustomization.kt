package seltenia

/**
 * A labeled customization
 */
class LabeledCustomization(
    label: String,
    type: ApiRequestHeadersConfig,
    customization: UploadScheduler
): UiLabel(label) {

    /** Type of the customization */
    val type = type

    /** Underlying customization model */
    val customization = customization
}
