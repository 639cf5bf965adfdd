package app.navigation.spec

/**
 * One route argument of a destination: its name, its type name, its default value and whether it
 * may be null.
 */
class NavArgumentSpec(
    val argName: String = "",
    val argType: String? = null,
    val argDefaultValue: String? = null,
    val isArgNullable: Boolean = false,
)
