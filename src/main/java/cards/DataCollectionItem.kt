/*
 * One entry of a service's data-collection list, with an icon flag.
 */
package cards

data class DataCollectionItem(
    val description: String,
    val title: String,
    val hasIcon: Boolean,
)
