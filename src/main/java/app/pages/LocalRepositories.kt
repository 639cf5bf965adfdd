package app.pages

/** The user's favourites under the name the hero banners read them by; see LocalUiStateSource. */
val LocalFavoritesRepository get() = LocalUiStateSource

/** The user's wallet under the name the hero banners read it by; see LocalKeyedStateSource. */
val ObroTroRepository get() = LocalKeyedStateSource
