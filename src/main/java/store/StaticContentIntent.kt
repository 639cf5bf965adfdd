package store

sealed class StaticContentIntent {
    /** Loads the page's structure by its name. */
    data class Load(val structureName: String) : StaticContentIntent()
}
