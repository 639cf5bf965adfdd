package app.consent2

/**
 * Region categories: worldwide or the European Union.
 */
enum class Region {
    WORLD,
    EU
}
