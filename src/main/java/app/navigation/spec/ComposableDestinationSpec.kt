package app.navigation.spec

/**
 * A destination that draws the dynamic structure [name], with its route arguments and deep links
 * (uri patterns).
 */
class ComposableDestinationSpec(
    val name: String = "",
    val arguments: List<NavArgumentSpec> = emptyList(),
    val deepLinks: List<String> = emptyList(),
) : DestinationSpec() {
    /**
     * The route the destination is registered under: the name, each required argument as a path
     * segment and each nullable one as a query parameter, e.g. "album/{id}?tab={tab}".
     */
    fun route(): String {
        val (optional, required) = arguments.partition { it.isArgNullable }
        val path = required.joinToString("") { "/{${it.argName}}" }
        val query = optional.joinToString("&") { "${it.argName}={${it.argName}}" }
        return name + path + if (query.isEmpty()) "" else "?$query"
    }
}
