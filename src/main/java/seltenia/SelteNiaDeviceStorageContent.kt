package seltenia

/**
 * One titled group of storage lines, and nothing stops content being empty.
 */
internal data class SelteNiaDeviceStorageContent(
    val title: String,
    val content: List<String>
)
