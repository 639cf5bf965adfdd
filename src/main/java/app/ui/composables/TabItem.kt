package app.ui.composables

import evtetra.artifact.rendering.ui.model.UIStructure

/**
 * Equality and hashing cover every field, including the parent's title, name and key and the mutable children, so changing
 * children changes both results.
 */
class TabItem(
    val title: String?,
    val name: String?,
    val key: String?,
    val structure: UIStructure?,
    val expanded: Boolean,
    var parent: TabItem?
) {
    var children: Collection<TabItem>? = null

    override fun toString(): String {
        return "TabItem title = $title" + "\n" +
                "structure = $structure" + "\n" +
                "name = $name" + "\n" +
                "children = $children"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabItem) return false

        if (title != other.title) return false
        if (name != other.name) return false
        if (key != other.key) return false
        if (structure != other.structure) return false
        if (expanded != other.expanded) return false
        if (parent?.title != other.parent?.title || parent?.name != other.parent?.name || parent?.key != other.parent?.key) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier hash over every field in equals order (parent by its key), with 0 for each null.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        result = 31 * result + (structure?.hashCode() ?: 0)
        result = 31 * result + expanded.hashCode()
        result = 31 * result + (parent?.key?.hashCode() ?: 0)
        result = 31 * result + (children?.hashCode() ?: 0)
        return result
    }
}

/** The name the compiled list rows (ToggleItemContent, ItemSelectionContent) give a tab item. */
typealias ServiceItem = TabItem
