/*
 * Holds a titled list of content strings for device storage.
 */
package seltenia

data class SelteNiaDeviceStorageContent(
    val title: String,
    val content: List<String>
)
