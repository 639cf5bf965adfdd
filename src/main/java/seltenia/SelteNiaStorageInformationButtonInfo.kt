/*
 * Holds a button label plus an optional url and optional device-storage list.
 */
package seltenia

data class SelteNiaStorageInformationButtonInfo(
    val label: String,
    val url: String?,
    val deviceStorage: List<SelteNiaDeviceStorageContent>?
)
