package app.navigation.mapping

/**
 * Maps the deep links of a dynamic destination; the dynamic composer keeps one per composer.
 */
class DeepLinkMapper
