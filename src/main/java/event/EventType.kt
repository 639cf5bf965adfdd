package event

/**
 * The kind of an analytics event: the "Event Type" value it is sent with and the property keys its
 * category, action and label are written under.
 */
enum class EventType(val typeValue: String, val categoryKey: String, val action: String, val label: String) {
    Event("Event", "Event Category", "Event Action", "Event Label"),
    View("View", "Page Category", "Page Title", "Page Label"),
    Ecommerce("Ecommerce", "Event Category", "Event Action", "Event Label"),
}
