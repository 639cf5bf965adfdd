package library

sealed class LibraryEffect {
    /** The structure could not be loaded. */
    object NetworkError : LibraryEffect()
}
