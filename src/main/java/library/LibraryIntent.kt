package library

sealed class LibraryIntent {
    /** Loads the library page's structure of this name. */
    data class LoadStructure(val structure: String) : LibraryIntent()
}
