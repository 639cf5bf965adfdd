/*
 * Optional metadata for one content item, such as size, MIME type, bitrate, dimensions and app
 * identifier, compared, hashed and printed by value across all eight fields.
 */
package com.evtetra.business.content.models

class ContentItemInfo(
    val id: Long? = null,
    val itemTypeId: Int? = null,
    val binarySize: Int? = null,
    val mimeType: String? = null,
    val bitrate: Int? = null,
    val width: Int? = null,
    val height: Int? = null,
    val appIdentifier: String? = null,
) {
    override fun toString(): String {
        return "ContentItemInfo(id=$id, itemTypeId=$itemTypeId, binarySize=$binarySize, mimeType=$mimeType, bitrate=$bitrate, width=$width, height=$height, appIdentifier=$appIdentifier)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContentItemInfo) return false
        if (id != other.id) return false
        if (itemTypeId != other.itemTypeId) return false
        if (binarySize != other.binarySize) return false
        if (mimeType != other.mimeType) return false
        if (bitrate != other.bitrate) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (appIdentifier != other.appIdentifier) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31: Int fields add their own value,
     * nulls add 0, and the sum wraps on overflow. Example: itemTypeId 2 with every other field
     * null gives 2, 62, 1922, 59582, 1847042, 57258302, then 1775007362.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (itemTypeId ?: 0)
        result = 31 * result + (binarySize ?: 0)
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + (bitrate ?: 0)
        result = 31 * result + (width ?: 0)
        result = 31 * result + (height ?: 0)
        result = 31 * result + (appIdentifier?.hashCode() ?: 0)
        return result
    }
}
