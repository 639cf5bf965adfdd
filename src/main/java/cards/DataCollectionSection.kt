package cards

/** The data a service collects, as a titled list with a learn-more text. */
data class DataCollectionSection(
    val title: String,
    val desc: String,
    val learnMore: String,
    val items: List<DataCollectionItem>,
)
