package app.navigation.spec

/**
 * A navigation graph: its own [route], the route it starts at and its destinations, in order.
 */
class NavGraphSpec(
    val route: String? = null,
    val startDestination: String = "",
    val destinations: List<DestinationSpec> = emptyList(),
) : DestinationSpec()
