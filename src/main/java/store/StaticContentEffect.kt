package store

sealed class StaticContentEffect {
    /** The page could not be loaded. */
    object Error : StaticContentEffect()
}
