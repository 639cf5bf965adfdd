package app.favourite

sealed class FavouriteIntent {
    /** Loads the favourites page's structure of this name. */
    data class Init(val structure: String) : FavouriteIntent()
}
