package com.evtetra.business.content.models

import kotlinx.serialization.Serializable

/**
 * One partner offer that a subscription can bundle. [iconUrl], [title] and [description] hold
 * translation keys. Two options are equal when their ids are equal, so a selection made on one
 * list is found again in another list of the same offers.
 */
@Serializable
class PartnerOption(
    val id: String? = null,
    val iconUrl: String? = null,
    val title: String? = null,
    val description: String? = null,
    val isSelected: Boolean = false,
) {
    constructor(icon: String?, key: String?, title: String?, description: String?) :
        this(id = key, iconUrl = icon, title = title, description = description)

    override fun equals(other: Any?): Boolean = other is PartnerOption && id == other.id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "PartnerOption(id=$id, isSelected=$isSelected)"

    companion object {
        /** The same option, marked as selected. */
        fun withSelected(option: PartnerOption): PartnerOption =
            PartnerOption(option.id, option.iconUrl, option.title, option.description, isSelected = true)
    }
}
