package seltenia

/**
 * url and deviceStorage are both nullable, so either may be absent.
 */
internal data class SelteNiaStorageInformationButtonInfo(
    val label: String,
    val url: String?,
    val deviceStorage: List<SelteNiaDeviceStorageContent>?
)
