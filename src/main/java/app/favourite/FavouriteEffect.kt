package app.favourite

sealed class FavouriteEffect {
    /** The structure could not be loaded. */
    object NetworkError : FavouriteEffect()
}
